/*
 * Drives a user-preference PUT, whose context expects 200, and names the delete driver as its undo
 * driver, the same pairing the POST driver uses.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.UpdateUserPreferenceContext;

import java.util.List;

public class UpdateUserPreferenceDriver extends ExecutionDriver<UpdateUserPreferenceContext> implements UndoableExecutionDriver {

    /** Reference to undo execution driver */
    private final DeleteUserPreferenceDriver undoExecutionDriver;

    /**
     * Both the executor list and the delete driver come from Guice; only the executors go to the
     * superclass.
     */
    @Inject
    public UpdateUserPreferenceDriver(List<Executor<UpdateUserPreferenceContext>> executors, DeleteUserPreferenceDriver undoExecutionDriver) {
	super(executors);
	this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Used for the Undo process; the undo driver is the delete driver
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
	// Hands back the delete driver itself, so an update is paired for undo with a delete, not with
	// another PUT.
	return undoExecutionDriver;
    }

}
