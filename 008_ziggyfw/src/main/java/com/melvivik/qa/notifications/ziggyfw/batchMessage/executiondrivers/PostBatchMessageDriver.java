package com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.PostBatchMessageContext;

import java.util.List;

/**
 * Runs the Create Batch Message executors and declares itself undoable. The Delete Batch Message
 * driver held here is the one used to reverse a post.
 */
public class PostBatchMessageDriver extends ExecutionDriver<PostBatchMessageContext> implements UndoableExecutionDriver {
    private final DeleteBatchMessageDriver undoExecutionDriver;

    /**
     * Initializes an instance of this class for a given list of  {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s.
     *
     * @param executors a list of {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s
     * @param undoExecutionDriver a {@link DeleteBatchMessageDriver} to perform any undo for this driver
     */
    @Inject
    public PostBatchMessageDriver(List<Executor<PostBatchMessageContext>> executors, DeleteBatchMessageDriver undoExecutionDriver) {
        super(executors);

        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Returns an {@link ExecutionDriver} used to undo this driver, {@link DeleteBatchMessageDriver}.
     *
     * @return an {@link ExecutionDriver} used to undo this driver, {@link DeleteBatchMessageDriver}
     */
    public ExecutionDriver<?> getUndoExecutionDriver() {
        // The return type is a wildcard driver, so callers can run the undo without knowing its
        // context type. This is always the instance given to the constructor.
        return undoExecutionDriver;
    }
}
