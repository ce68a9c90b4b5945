/*
 * A Guice singleton driver for list-subscriptions contexts, built from the injected executor list.
 * It adds nothing beyond ExecutionDriver and is not undoable.
 */
package com.melvivik.qa.subpub.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.subpub.ziggyfw.contexts.ListSubscriptionsContext;

import java.util.List;

@Singleton
public class ListSubscriptionsExecutionDriver extends ExecutionDriver<ListSubscriptionsContext> {
    
    @Inject
    public ListSubscriptionsExecutionDriver(List<Executor<ListSubscriptionsContext>> executors) {
        super(executors);
    }
    
}
