/*
 * Ties the shared execution driver to the context that reads aggregated notifications by product.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationByProductContext;

import java.util.List;

public class ReadAggregatedNotificationByProductExecutionDriver extends ExecutionDriver<ReadAggregatedNotificationByProductContext> {

    /**
     * The injected executors for that context are forwarded to the superclass constructor without
     * change; no other state is kept.
     */
    @Inject
    public ReadAggregatedNotificationByProductExecutionDriver(final List<Executor<ReadAggregatedNotificationByProductContext>> executors) {
        super(executors);
    }// eof method

}// eof class
