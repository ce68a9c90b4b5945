/*
 * Guice-built execution driver for ListUserNotificationsByTypeContext that passes its injected
 * executors to ExecutionDriver and then sets its own retry values.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTypeContext;

import java.util.List;

public class ListUserNotificationsByTypeExecutionDriver extends ExecutionDriver<ListUserNotificationsByTypeContext> {

    @Inject
    public ListUserNotificationsByTypeExecutionDriver(List<Executor<ListUserNotificationsByTypeContext>> executors) {
        super(executors);
        // Count 5, pause 10000 ms (10 seconds) and timeout 0L, matching the by-time-status driver.
        setRetryCount(5);
        setRetryPauseMilliseconds(10000);
        setRetryTimeout(0L);
    }
}
