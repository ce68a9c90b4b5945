/*
 * A Guice singleton driver for emulated message contexts, built from the injected executor list,
 * that names itself as its own undo driver.
 */
package com.melvivik.qa.subpub.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.subpub.ziggyfw.contexts.emulation.EmulatedMessageContext;

import java.util.List;

@Singleton
public class EmulatedMessageExecutionDriver extends ExecutionDriver<EmulatedMessageContext> implements UndoableExecutionDriver {
    
    @Inject
    public EmulatedMessageExecutionDriver(List<Executor<EmulatedMessageContext>> executors) {
        super(executors);
    }

    /**
     * An undo goes back through this same driver and its executors rather than through a separate
     * driver.
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return this;
    }
}
