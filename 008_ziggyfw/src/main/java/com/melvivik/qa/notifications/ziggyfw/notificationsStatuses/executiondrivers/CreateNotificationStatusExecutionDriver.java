/*
 * Specializes ExecutionDriver for CreateNotificationStatusContext so that dependency injection can
 * build a driver for that context type. The class adds no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.CreateNotificationStatusContext;

import java.util.List;

public class CreateNotificationStatusExecutionDriver extends ExecutionDriver<CreateNotificationStatusContext> {

    /**
     * Guice supplies the executor list, which is passed to the base class unchanged.
     */
    @Inject
    public CreateNotificationStatusExecutionDriver(List<Executor<CreateNotificationStatusContext>> executors) {
        super(executors);
    }

}
