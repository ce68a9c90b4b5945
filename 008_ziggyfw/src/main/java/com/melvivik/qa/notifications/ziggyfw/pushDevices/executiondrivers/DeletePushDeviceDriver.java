/*
 * Binds the delete-push-device context type to the ExecutionDriver base and passes it the executor
 * list Guice injects. It adds no logic of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;

import java.util.List;

public class DeletePushDeviceDriver extends ExecutionDriver<DeletePushDeviceContext> {

    @Inject
    public DeletePushDeviceDriver(List<Executor<DeletePushDeviceContext>> executors) {
        super(executors);
    }

}
