/*
 * Guice builds this execution driver for UpdateUserNotificationStatusContext, handing it every
 * bound executor for that context, which it passes unchanged to ExecutionDriver without altering
 * any retry settings.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationStatusContext;

import java.util.List;

public class UpdateUserNotificationStatusExecutionDriver extends ExecutionDriver<UpdateUserNotificationStatusContext> {

    @Inject
    public UpdateUserNotificationStatusExecutionDriver(List<Executor<UpdateUserNotificationStatusContext>> executors) {
        super(executors);
    }
}
