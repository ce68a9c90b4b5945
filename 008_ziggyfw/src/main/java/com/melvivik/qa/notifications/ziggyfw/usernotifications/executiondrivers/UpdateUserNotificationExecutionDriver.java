/*
 * Guice builds this execution driver for UpdateUserNotificationContext, handing it every bound
 * executor for that context, which it passes unchanged to ExecutionDriver without altering any
 * retry settings.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationContext;

import java.util.List;

public class UpdateUserNotificationExecutionDriver extends ExecutionDriver<UpdateUserNotificationContext> {

    @Inject
    public UpdateUserNotificationExecutionDriver(List<Executor<UpdateUserNotificationContext>> executors) {
        super(executors);
    }
}
