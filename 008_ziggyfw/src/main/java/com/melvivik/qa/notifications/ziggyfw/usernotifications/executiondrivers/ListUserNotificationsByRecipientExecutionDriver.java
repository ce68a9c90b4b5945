/*
 * Guice builds this execution driver for ListUserNotificationsByRecipientContext, handing it every
 * bound executor for that context, which it passes unchanged to ExecutionDriver and leaves every
 * retry setting as the superclass has it.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;

import java.util.List;

public class ListUserNotificationsByRecipientExecutionDriver extends ExecutionDriver<ListUserNotificationsByRecipientContext> {

    @Inject
    public ListUserNotificationsByRecipientExecutionDriver(List<Executor<ListUserNotificationsByRecipientContext>> executors) {
        super(executors);
    }
}
