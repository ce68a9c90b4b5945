/*
 * Runs the injected executors for updating a blocked recipient and, like the create driver, names
 * the delete driver as its undo driver. Undoing an update through this driver therefore means
 * running a deletion rather than restoring earlier field values. Guice supplies the executor list
 * and the delete driver through the constructor.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.UpdateBlockedRecipientContext;

import java.util.List;

/**
 * The UpdateBlockedRecipientDriver class provides a driver to execute the <UpdateBlockedRecipient>.
 */
public class UpdateBlockedRecipientDriver extends ExecutionDriver<UpdateBlockedRecipientContext> implements UndoableExecutionDriver {
    private final DeleteBlockedRecipientDriver undoExecutionDriver;

    /*****************************
     *        Constructors
     *****************************/

    @Inject
    public UpdateBlockedRecipientDriver(List<Executor<UpdateBlockedRecipientContext>> executors, DeleteBlockedRecipientDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Hands back the injected DeleteBlockedRecipientDriver, the same instance each time.
     */
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return this.undoExecutionDriver;
    }

}
