/*
 * Runs delete-event contexts through the executors Guice supplies for
 * DeleteNotificationEventContext, passing the list straight to ExecutionDriver; the post and
 * update drivers take this driver as their undo step.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.DeleteNotificationEventContext;

import java.util.List;

public class DeleteNotificationEventExecutionDriver extends ExecutionDriver<DeleteNotificationEventContext> {

    @Inject
    public DeleteNotificationEventExecutionDriver(final List<Executor<DeleteNotificationEventContext>> executors) {
        super(executors);
    }

}
