/*
 * Ties the shared execution driver to the delete-aggregated-notification context, passing along
 * the executor list for that context.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteAggregatedNotificationContext;

import java.util.List;

public class DeleteAggregatedNotificationExecutionDriver extends ExecutionDriver<DeleteAggregatedNotificationContext> {

    /**
     * Guice builds this driver with the injected list of executors for the context, which the
     * superclass receives unchanged.
     */
    @Inject
    public DeleteAggregatedNotificationExecutionDriver(final List<Executor<DeleteAggregatedNotificationContext>> aggregatedNotificationApiExecutors) {
        super(aggregatedNotificationApiExecutors);
    }// eof method

}// eof class
