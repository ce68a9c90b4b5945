package com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.DeleteBatchMessageContext;

import java.util.List;

/**
 * Runs the injected Delete Batch Message executors for a DeleteBatchMessageContext.
 * PostBatchMessageDriver takes an instance of this class as its undo driver.
 */
public class DeleteBatchMessageDriver extends ExecutionDriver<DeleteBatchMessageContext> {
    /**
     * Initializes an instance of this class for a given list of  {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s.
     *
     * @param executors a list of {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s
     */
    @Inject
    public DeleteBatchMessageDriver(List<Executor<DeleteBatchMessageContext>> executors) {
        super(executors);
    }
}
