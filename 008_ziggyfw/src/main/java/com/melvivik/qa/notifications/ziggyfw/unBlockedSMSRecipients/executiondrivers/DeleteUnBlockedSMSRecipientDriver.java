package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.DeleteUnBlockedSMSRecipientContext;

import java.util.List;

/**
 * The UnBlockedSMSRecipient execution driver for DELETE operations on the UnBlockedSMSRecipient resource.
 * 
 * See {@link ExecutionDriver} and {@link Executor} for more information.
 * 
 * @see ExecutionDriver and Executor
 */
public class DeleteUnBlockedSMSRecipientDriver extends ExecutionDriver<DeleteUnBlockedSMSRecipientContext> {

    @Inject
    /**
     * Constructor called by the Guice framework to construct an instance of a DeleteUnBlockedSMSRecipientDriver.
     * 
     * @param executors a List of executors that support DeleteUnBlockedSMSRecipientContext objects. The executors must support
     *               DeleteUnBlockedSMSRecipientContext objects in order for the executors to be added to this driver.
     * 
     */
    public DeleteUnBlockedSMSRecipientDriver(List<Executor<DeleteUnBlockedSMSRecipientContext>> executors) {

        // The executor list goes to ExecutionDriver unchanged. This class adds nothing beyond
        // fixing the context type to DeleteUnBlockedSMSRecipientContext, which also lets
        // PostUnBlockedSMSRecipientDriver take it as its undo driver.
        super(executors);
    }

}
