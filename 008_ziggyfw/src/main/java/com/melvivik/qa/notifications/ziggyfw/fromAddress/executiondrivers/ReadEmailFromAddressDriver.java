package com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;

import java.util.List;

/**
 * Defines an execution driver for reading a specific EmailFromAddress object from the Notifications application. 
 */
public class ReadEmailFromAddressDriver extends ExecutionDriver<ReadEmailFromAddressContext> {
    
    /**
     * Guice supplies every executor bound for ReadEmailFromAddressContext, and the list is passed
     * to ExecutionDriver unchanged, so the injector bindings decide what this driver runs.
     */
    @Inject
    public ReadEmailFromAddressDriver(List<Executor<ReadEmailFromAddressContext>> executors) {

        super(executors);
    }
}
