/*
 * Drives a user-preference POST, whose context expects 201, and pairs it with the delete driver so
 * that a created preference can be undone afterwards.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;

import java.util.List;

public class PostUserPreferenceDriver extends ExecutionDriver<PostUserPreferenceContext> implements UndoableExecutionDriver {

    /** Reference to undo execution driver */
    private final DeleteUserPreferenceDriver undoExecutionDriver;

    /**
     * Guice supplies the delete driver alongside the executors; it is only stored here, never run.
     */
    @Inject
    public PostUserPreferenceDriver(List<Executor<PostUserPreferenceContext>> executors, DeleteUserPreferenceDriver undoExecutionDriver) {
	super(executors);
	this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Used for the Undo process
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
	// Given for undo; PostUserPreferenceContext.getUndoContext builds the matching
	// DeleteUserPreferenceContext from the returned preference, or gives null when the POST did
	// not return 201.
	return undoExecutionDriver;
    }

}
