/*
 * Ties the shared execution driver to the context that reads the history of a user's notifications
 * for aggregation.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;

import java.util.List;

public class ReadHistoryUserNotificationForAggregationExecutionDriver extends ExecutionDriver<ReadHistoryUserNotificationForAggregationContext> {

    /**
     * Guice injects the executor list for that context, which is forwarded unchanged to the
     * superclass.
     */
    @Inject
    public ReadHistoryUserNotificationForAggregationExecutionDriver(final List<Executor<ReadHistoryUserNotificationForAggregationContext>> executors) {
        super(executors);
    }// eof method

}// eof class
