/*
 * A Guice singleton driver for subscribe contexts whose undo step is the injected unsubscribe
 * driver, so undoing a subscribe runs the unsubscribe executors.
 */
package com.melvivik.qa.subpub.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubscribeContext;

import java.util.List;

@Singleton
public class SubscribeExecutionDriver extends ExecutionDriver<SubscribeContext> implements UndoableExecutionDriver {

    /**
     * Injected together with the executor list and returned by getUndoExecutionDriver. Because
     * that driver is a singleton, this field holds the one unsubscribe instance Guice builds.
     */
    private final UnsubscribeExecutionDriver undoExecutionDriver;
    
    @Inject
    public SubscribeExecutionDriver(List<Executor<SubscribeContext>> executors, UnsubscribeExecutionDriver undoExecutionDriver) {
        super(executors);
        
        this.undoExecutionDriver = undoExecutionDriver;
    }

    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }
    
}
