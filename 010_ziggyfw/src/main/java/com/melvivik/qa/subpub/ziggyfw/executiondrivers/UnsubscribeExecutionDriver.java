/*
 * A singleton driver for unsubscribe contexts; it also serves as the undo step of the subscribe
 * driver.
 */
package com.melvivik.qa.subpub.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.subpub.ziggyfw.contexts.UnsubscribeContext;

import java.util.List;

@Singleton
public class UnsubscribeExecutionDriver extends ExecutionDriver<UnsubscribeContext> {
    
    @Inject
    public UnsubscribeExecutionDriver(List<Executor<UnsubscribeContext>> executors) {
        super(executors);
    }
    
    public UnsubscribeExecutionDriver(Executor<UnsubscribeContext> executor) {
        super(executor);
    }
}
