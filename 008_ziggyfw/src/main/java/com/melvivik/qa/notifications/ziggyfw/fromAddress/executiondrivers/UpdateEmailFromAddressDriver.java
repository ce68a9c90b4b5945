/*
 * Ties the executors that update an EmailFromAddress to the shared ExecutionDriver base, keyed by
 * UpdateEmailFromAddressContext.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.UpdateEmailFromAddressContext;

import java.util.List;

/**
 * Defines an execution driver for updating EmailFromAddress objects in the Notifications application. 
 */
public class UpdateEmailFromAddressDriver extends ExecutionDriver<UpdateEmailFromAddressContext> {
    
    /**
     * Guice supplies the executor list, and the constructor only forwards it to the base class.
     */
    @Inject
    public UpdateEmailFromAddressDriver(List<Executor<UpdateEmailFromAddressContext>> executors) {

        super(executors);
    }
}
