/*
 * Specialises the generic execution driver to UpdateProviderContext; Guice supplies the list of
 * executors for that context, and the list goes straight to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executionDriver;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.UpdateProviderContext;

import java.util.List;

public class UpdateProviderDriver extends ExecutionDriver<UpdateProviderContext> {

    @Inject
    public UpdateProviderDriver(List<Executor<UpdateProviderContext>> executors) {
        super(executors);
    }

}
