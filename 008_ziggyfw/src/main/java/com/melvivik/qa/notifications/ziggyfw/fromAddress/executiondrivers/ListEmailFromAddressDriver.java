/*
 * Ties the executors that list or search EmailFromAddress records to the shared ExecutionDriver
 * base, keyed by ListEmailFromAddressContext.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ListEmailFromAddressContext;

import java.util.List;

/**
 * Defines an execution driver for listing/searching EmailFromAddress objects within the Notifications application.
 */
public class ListEmailFromAddressDriver extends ExecutionDriver<ListEmailFromAddressContext> {

    /**
     * Guice builds the executor list from its bindings, and this class adds no behavior of its
     * own.
     */
    @Inject
    public ListEmailFromAddressDriver(List<Executor<ListEmailFromAddressContext>> executors) {

        super(executors);
    }
}
