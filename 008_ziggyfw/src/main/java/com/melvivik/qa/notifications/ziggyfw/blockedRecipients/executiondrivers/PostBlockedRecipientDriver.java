/*
 * Runs the injected executors for creating a blocked recipient and names a delete driver as the
 * way to undo that creation. Guice supplies both the executor list and the
 * DeleteBlockedRecipientDriver through the constructor. getUndoExecutionDriver returns that delete
 * driver to callers that work through UndoableExecutionDriver.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.PostBlockedRecipientContext;

import java.util.List;

/**
 * The PostBlockedRecipientDriver class provides a driver to execute the <PostBlockedRecipientExecutor>.
 */
public class PostBlockedRecipientDriver extends ExecutionDriver<PostBlockedRecipientContext> implements UndoableExecutionDriver {
    private final DeleteBlockedRecipientDriver undoExecutionDriver;

    /*****************************
     *        Constructors
     *****************************/

    @Inject
    public PostBlockedRecipientDriver(List<Executor<PostBlockedRecipientContext>> executors, DeleteBlockedRecipientDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Returns the same injected delete driver instance on every call; no context is prepared for
     * it here.
     */
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return this.undoExecutionDriver;
    }
}
