/*
 * A Guice singleton driver for read-subscription contexts. It only passes the injected executor
 * list to ExecutionDriver and declares no undo driver.
 */
package com.melvivik.qa.subpub.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;

import java.util.List;

@Singleton
public class ReadSubscriptionExecutionDriver extends ExecutionDriver<ReadSubscriptionContext> {
    
    @Inject
    public ReadSubscriptionExecutionDriver(List<Executor<ReadSubscriptionContext>> executors) {
        super(executors);
    }
}
