/*
 * Specialises the generic execution driver to ReadProviderContext; Guice supplies the list of
 * executors for that context, and the list goes straight to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executionDriver;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;

import java.util.List;

public class ReadEmailProviderDriver extends ExecutionDriver<ReadProviderContext> {

    @Inject
    public ReadEmailProviderDriver(List<Executor<ReadProviderContext>> executors) {
        super(executors);
    }
}
