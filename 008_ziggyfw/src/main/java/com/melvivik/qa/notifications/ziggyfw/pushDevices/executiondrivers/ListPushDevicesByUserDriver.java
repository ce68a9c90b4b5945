package com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;

import java.util.List;

/**
 * <p>
 * Execution driver that contains an ordered list of executors to be used to list the push devices
 * in a user.
 * </p>
 */
public class ListPushDevicesByUserDriver extends ExecutionDriver<ListPushDevicesByUserContext> {
    
    /**
     * Guice injects the executors list, so its contents and order come from the binding
     * configuration.
     */
    @Inject
    public ListPushDevicesByUserDriver(List<Executor<ListPushDevicesByUserContext>> executors) {
        super(executors);
    }

}
