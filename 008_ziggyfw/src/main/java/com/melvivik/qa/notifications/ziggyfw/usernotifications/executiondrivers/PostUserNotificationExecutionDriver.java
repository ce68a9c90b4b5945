/*
 * Guice-built execution driver for PostUserNotificationContext that also implements
 * UndoableExecutionDriver, so it can name a second driver as the undo step for what it runs.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.PostUserNotificationContext;

import java.util.List;

public class PostUserNotificationExecutionDriver extends ExecutionDriver<PostUserNotificationContext> implements UndoableExecutionDriver {
    /**
     * Injected by Guice alongside the executors; it is the only undo driver this class ever
     * returns.
     */
    private final DeleteUserNotificationExecutionDriver undoExecutionDriver;

    @Inject
    public PostUserNotificationExecutionDriver(List<Executor<PostUserNotificationContext>> executors, DeleteUserNotificationExecutionDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Returns the delete driver, so a post made through this driver is paired with the driver
     * built for DeleteUserNotificationContext.
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }

}
