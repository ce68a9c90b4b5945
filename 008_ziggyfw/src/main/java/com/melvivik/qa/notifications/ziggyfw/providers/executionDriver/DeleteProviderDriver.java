/*
 * Specialises the generic execution driver to DeleteProviderContext; Guice supplies the list of
 * executors for that context, and the list goes straight to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executionDriver;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.DeleteProviderContext;

import java.util.List;

public class DeleteProviderDriver extends ExecutionDriver<DeleteProviderContext> {

    @Inject
    public DeleteProviderDriver(List<Executor<DeleteProviderContext>> executors) {
        super(executors);
    }

}
