package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.DeleteBlockedRecipientContext;

import java.util.List;

/**
 * The DeleteBlockedRecipientDriver class provides a driver to execute the executors for deleting a blocked recipient.
 */
public class DeleteBlockedRecipientDriver extends ExecutionDriver<DeleteBlockedRecipientContext> {
    /*******************************
     *      Constructors
     *******************************/

    @Inject
    public DeleteBlockedRecipientDriver(List<Executor<DeleteBlockedRecipientContext>> executors) {
        // Runs the injected delete executors. The post and update drivers hold this driver as
        // their undo step, so changes here affect their rollback.
        super(executors);
    }
}
