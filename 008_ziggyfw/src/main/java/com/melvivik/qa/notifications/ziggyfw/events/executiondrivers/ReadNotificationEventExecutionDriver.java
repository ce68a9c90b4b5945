/*
 * Driver for read-event contexts: Guice calls the injected constructor with the executors bound
 * for ReadNotificationEventContext, which go unchanged to ExecutionDriver; unlike the post and
 * update drivers, it declares no undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;

import java.util.List;

public class ReadNotificationEventExecutionDriver extends ExecutionDriver<ReadNotificationEventContext> {

    @Inject
    public ReadNotificationEventExecutionDriver(final List<Executor<ReadNotificationEventContext>> executors) {
        super(executors);
    }

}
