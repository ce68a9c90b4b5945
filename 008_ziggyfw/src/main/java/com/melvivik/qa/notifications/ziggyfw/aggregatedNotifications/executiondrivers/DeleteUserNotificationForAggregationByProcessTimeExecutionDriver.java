/*
 * Ties the shared execution driver to the context for deleting a user's notifications for
 * aggregation by process time, handing over that context's executors.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationByProcessTimeContext;

import java.util.List;

public class DeleteUserNotificationForAggregationByProcessTimeExecutionDriver extends ExecutionDriver<DeleteUserNotificationForAggregationByProcessTimeContext> {

    /**
     * Guice supplies the executor list, which goes straight to the superclass constructor.
     */
    @Inject
    public DeleteUserNotificationForAggregationByProcessTimeExecutionDriver(final List<Executor<DeleteUserNotificationForAggregationByProcessTimeContext>> executors) {
        super(executors);
    }// eof method

}// eof class
