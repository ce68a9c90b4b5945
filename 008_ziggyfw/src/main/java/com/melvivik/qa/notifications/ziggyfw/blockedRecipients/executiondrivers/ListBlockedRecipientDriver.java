package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ListBlockedRecipientContext;

import java.util.List;

/***
 * The ListBlockedRecipientDriver class provides a driver to execute the executors for listing blocked recipients.
 */
public class ListBlockedRecipientDriver extends ExecutionDriver<ListBlockedRecipientContext> {

    /**************************
     *        Constructors
     **************************/

    @Inject
    public ListBlockedRecipientDriver(List<Executor<ListBlockedRecipientContext>> executors) {
        // Runs the injected executors that list blocked recipients. Listing changes nothing, so
        // this driver declares no undo counterpart.
        super(executors);
    }

}
