/*
 * Ties the shared execution driver to the context that lists aggregated notifications by query.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ListAggregatedNotificationsByQueryContext;

import java.util.List;

public class ListAggregatedNotificationsByQueryExecutionDriver extends ExecutionDriver<ListAggregatedNotificationsByQueryContext> {

    /**
     * Guice injects the executor list for that context; this constructor only forwards it to the
     * superclass.
     */
    @Inject
    public ListAggregatedNotificationsByQueryExecutionDriver(final List<Executor<ListAggregatedNotificationsByQueryContext>> executors) {
        super(executors);
    }// eof method

}// eof class
