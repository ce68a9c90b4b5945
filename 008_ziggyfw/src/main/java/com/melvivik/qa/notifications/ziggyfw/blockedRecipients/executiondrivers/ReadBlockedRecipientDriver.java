package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;

import java.util.List;

/***
 * The ReadBlockedRecipientDriver class provides a driver to execute the executors for reading a blocked recipient.
 */
public class ReadBlockedRecipientDriver extends ExecutionDriver<ReadBlockedRecipientContext> {
    /**************************
     *        Constructors
     **************************/

    @Inject
    public ReadBlockedRecipientDriver(List<Executor<ReadBlockedRecipientContext>> executors) {
        // Runs the injected read executors. Reading changes nothing, so unlike post and update
        // this driver declares no undo driver.
        super(executors);
    }
}
