/*
 * Guice-built execution driver for ListUserNotificationsByTimeStatusContext that passes its
 * injected executors to ExecutionDriver and then replaces the retry settings.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeStatusContext;

import java.util.List;

public class ListUserNotificationsByTimeStatusExecutionDriver extends ExecutionDriver<ListUserNotificationsByTimeStatusContext> {

    @Inject
    public ListUserNotificationsByTimeStatusExecutionDriver(List<Executor<ListUserNotificationsByTimeStatusContext>> executors) {
        super(executors);
        // Retry values set here: count 5, pause 10000 ms (10 seconds), timeout 0L; the same three
        // values appear in the by-type driver.
        setRetryCount(5);
        setRetryPauseMilliseconds(10000);
        setRetryTimeout(0L);
    }
}
