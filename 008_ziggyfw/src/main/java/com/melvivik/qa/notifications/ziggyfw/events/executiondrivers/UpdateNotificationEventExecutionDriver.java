/*
 * Drives update-event contexts through the injected executors and implements
 * UndoableExecutionDriver the same way as the post driver, naming the delete-event driver as its
 * undo step. Guice supplies the executor list and the delete driver; only the executors reach
 * ExecutionDriver.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.UpdateNotificationEventContext;

import java.util.List;

public class UpdateNotificationEventExecutionDriver extends ExecutionDriver<UpdateNotificationEventContext> implements UndoableExecutionDriver {

    private final DeleteNotificationEventExecutionDriver undoExecutionDriver;

    @Inject
    public UpdateNotificationEventExecutionDriver(final List<Executor<UpdateNotificationEventContext>> executors,
            final DeleteNotificationEventExecutionDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Hands back the delete driver stored at construction; the wildcard return type lets callers
     * treat it as any ExecutionDriver.
     */
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }

}
