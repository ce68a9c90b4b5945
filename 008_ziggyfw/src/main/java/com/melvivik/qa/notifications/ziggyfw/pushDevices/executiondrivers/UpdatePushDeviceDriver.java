/*
 * Runs update-push-device contexts through the injected executors. It exposes the delete driver as
 * its undo driver, which matches the DeletePushDeviceContext that
 * UpdatePushDeviceContext.getUndoContext builds.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;

import java.util.List;

public class UpdatePushDeviceDriver extends
        ExecutionDriver<UpdatePushDeviceContext> implements UndoableExecutionDriver {

    /**
     * Guice injects this alongside the executors, and getUndoExecutionDriver returns it unchanged.
     */
    private final DeletePushDeviceDriver undoExecutionDriver;

    @Inject
    public UpdatePushDeviceDriver(List<Executor<UpdatePushDeviceContext>> executors,
                                  DeletePushDeviceDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * The wildcard return type gives callers no compile-time check that they pass it a
     * DeletePushDeviceContext.
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }

}
