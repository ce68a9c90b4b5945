/*
 * Ties the shared execution driver to the read-aggregated-notification context.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;

import java.util.List;

public class ReadAggregatedNotificationExecutionDriver extends ExecutionDriver<ReadAggregatedNotificationContext> {

    /**
     * Guice supplies the executors for that context, and this constructor forwards them to the
     * superclass and holds no state of its own.
     */
    @Inject
    public ReadAggregatedNotificationExecutionDriver(final List<Executor<ReadAggregatedNotificationContext>> executors) {
        super(executors);
    }// eof method

}// eof class
