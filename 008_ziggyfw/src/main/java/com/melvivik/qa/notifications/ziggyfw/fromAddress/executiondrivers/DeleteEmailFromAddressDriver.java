/*
 * Ties the executors that delete an EmailFromAddress to the shared ExecutionDriver base, keyed by
 * DeleteEmailFromAddressContext, and PostEmailFromAddressDriver also takes it as its undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.DeleteEmailFromAddressContext;

import java.util.List;

/**
 * Defines an execution driver for deleting an EmailFromAddress object from the Notifications application.
 */
public class DeleteEmailFromAddressDriver extends ExecutionDriver<DeleteEmailFromAddressContext> {

    /**
     * The Guice bindings for this list decide which executors run, not this class.
     */
    @Inject
    public DeleteEmailFromAddressDriver(List<Executor<DeleteEmailFromAddressContext>> executors) {

        super(executors);
    }
}
