/*
 * Guice builds this driver from the injected list of health-check executors and passes that list
 * unchanged to the ExecutionDriver base, adding no behavior of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.common.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;

import java.util.List;

public class HealthCheckExecutionDriver extends ExecutionDriver<HealthCheckContext> {

    @Inject
    public HealthCheckExecutionDriver(List<Executor<HealthCheckContext>> executors) {
        super(executors);
    }

}
