/*
 * Drives post-event contexts through the injected executors and, by implementing
 * UndoableExecutionDriver, names the delete-event driver as the step that reverses a post. Guice
 * supplies both the executor list and the delete driver; only the executors go to ExecutionDriver,
 * while the delete driver is stored and handed back.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.PostNotificationEventContext;

import java.util.List;

public class PostNotificationEventExecutionDriver extends ExecutionDriver<PostNotificationEventContext> implements UndoableExecutionDriver {

    private final DeleteNotificationEventExecutionDriver undoExecutionDriver;

    @Inject
    public PostNotificationEventExecutionDriver(final List<Executor<PostNotificationEventContext>> executors,
            final DeleteNotificationEventExecutionDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Returns the delete driver received at construction, typed as a wildcard ExecutionDriver so
     * callers need not know its context type.
     */
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }

}
