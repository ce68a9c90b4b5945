/*
 * Specialises the generic execution driver to ListProviderContext; Guice supplies the list of
 * executors for that context, and the list goes straight to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executionDriver;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ListProviderContext;

import java.util.List;

public class ListProviderDriver extends ExecutionDriver<ListProviderContext> {

    @Inject
    public ListProviderDriver(List<Executor<ListProviderContext>> executors) {
        super(executors);
    }

}
