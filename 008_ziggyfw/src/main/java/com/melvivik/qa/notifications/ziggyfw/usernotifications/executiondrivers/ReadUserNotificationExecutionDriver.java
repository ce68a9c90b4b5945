/*
 * Guice builds this execution driver for ReadUserNotificationContext, handing it every bound
 * executor for that context, which it passes unchanged to ExecutionDriver with no retry changes.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;

import java.util.List;

public class ReadUserNotificationExecutionDriver extends ExecutionDriver<ReadUserNotificationContext> {

    @Inject
    public ReadUserNotificationExecutionDriver(List<Executor<ReadUserNotificationContext>> executors) {
        super(executors);

    }

}
