package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.PostUnBlockedSMSRecipientContext;

import java.util.List;

/**
 * The UnBlockedSMSRecipient execution driver for POST operations on the UnBlockedSMSRecipient resource.
 * 
 * See {@link ExecutionDriver} and {@link Executor} for more information.
 * 
 * @see ExecutionDriver and Executor
 */
public class PostUnBlockedSMSRecipientDriver extends ExecutionDriver<PostUnBlockedSMSRecipientContext>implements
        UndoableExecutionDriver {

    /**
     * This is the one piece of state this driver adds over ExecutionDriver. It is set once in the
     * constructor and never reassigned.
     */
    private final DeleteUnBlockedSMSRecipientDriver undoExecutionDriver;

    @Inject
    /**
     * Constructor called by the Guice framework to construct an instance of a PostUnBlockedSMSRecipientDriver.
     * 
     * @param executors a List of executors that support PostUnBlockedSMSRecipientContext objects. The executors must support
     *               PostUnBlockedSMSRecipientContext objects in order for the executors to be added to this driver.
     * @param undoExecutionDriver The DeleteUnBlockedSMSRecipientContext execution driver,
     *               which is used by PostUnBlockedSMSRecipientDriver objects when undoing an UnBlockedSMSRecipient.
     * 
     */
    public PostUnBlockedSMSRecipientDriver(List<Executor<PostUnBlockedSMSRecipientContext>> executors,
            DeleteUnBlockedSMSRecipientDriver undoExecutionDriver) {

        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {

        // Undoing a POST runs the injected DELETE driver, so undo uses the same executors as an
        // explicit delete. No null check is made here.
        return undoExecutionDriver;
    }

}
