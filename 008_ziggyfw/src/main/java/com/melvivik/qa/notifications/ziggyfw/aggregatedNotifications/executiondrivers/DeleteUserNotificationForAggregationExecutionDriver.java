/*
 * Ties the shared execution driver to the context for deleting a user's notifications held for
 * aggregation.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationContext;

import java.util.List;

public class DeleteUserNotificationForAggregationExecutionDriver extends ExecutionDriver<DeleteUserNotificationForAggregationContext> {

    /**
     * Guice supplies the executors registered for that context, and the superclass receives the
     * list as given.
     */
    @Inject
    public DeleteUserNotificationForAggregationExecutionDriver(final List<Executor<DeleteUserNotificationForAggregationContext>> executors) {
        super(executors);
    }// eof method

}// eof class
