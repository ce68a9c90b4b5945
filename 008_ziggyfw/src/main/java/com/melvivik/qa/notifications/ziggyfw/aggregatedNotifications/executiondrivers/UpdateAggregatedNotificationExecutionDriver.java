/*
 * Runs update-aggregated-notification executors through the shared execution driver and, as an
 * undoable driver, names the delete-aggregated-notification driver as the one that reverses its
 * work.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.UpdateAggregatedNotificationContext;

import java.util.List;

public class UpdateAggregatedNotificationExecutionDriver extends ExecutionDriver<UpdateAggregatedNotificationContext> implements UndoableExecutionDriver {

    /**
     * Injected alongside the executors and never replaced, so every undo lookup gets the same
     * delete driver.
     */
    private final DeleteAggregatedNotificationExecutionDriver undoExecutionDriver;

    @Inject
    public UpdateAggregatedNotificationExecutionDriver(final List<Executor<UpdateAggregatedNotificationContext>> aggregatedNotificationApiExecutors,
                final DeleteAggregatedNotificationExecutionDriver undoExecutionDriver) {
        super(aggregatedNotificationApiExecutors);
        this.undoExecutionDriver = undoExecutionDriver;
    }// eof method

    /**
     * Returns the stored delete driver itself; no new driver is built per call.
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return this.undoExecutionDriver;
    }// eof method

}// eof class
