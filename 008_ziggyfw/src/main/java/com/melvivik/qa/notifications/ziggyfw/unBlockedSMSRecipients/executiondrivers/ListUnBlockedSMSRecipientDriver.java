package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;

import java.util.List;

/**
 * The UnBlockedSMSRecipient execution driver for list operations on the UnBlockedSMSRecipient resource.
 * 
 * See {@link ExecutionDriver} and {@link Executor} for more information.
 * 
 * @see ExecutionDriver and Executor
 */
public class ListUnBlockedSMSRecipientDriver extends ExecutionDriver<ListUnBlockedSMSRecipientContext> {

    @Inject
    /**
     * Constructor called by the Guice framework to construct an instance of a ListUnBlockedSMSRecipientDriver.
     * 
     * @param executors a List of executors that support ListUnBlockedSMSRecipientContext objects. The executors must support
     *               ListUnBlockedSMSRecipientContext objects in order for the executors to be added to this driver.
     * 
     */
    public ListUnBlockedSMSRecipientDriver(List<Executor<ListUnBlockedSMSRecipientContext>> executors) {

        // The executor list goes to ExecutionDriver unchanged. This class only fixes the context
        // type to ListUnBlockedSMSRecipientContext, so only executors for that type are injected
        // here.
        super(executors);
    }

}
