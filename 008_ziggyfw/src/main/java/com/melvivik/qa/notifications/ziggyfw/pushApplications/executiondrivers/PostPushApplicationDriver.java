/*
 * Drives post-push-application contexts through the shared ExecutionDriver base and also marks
 * itself undoable. Guice injects both the executor list, which goes to the superclass, and a
 * DeletePushApplicationDriver that is kept for undo.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.PostPushApplicationContext;

import java.util.List;

public class PostPushApplicationDriver extends ExecutionDriver<PostPushApplicationContext> implements UndoableExecutionDriver {
	
	private final DeletePushApplicationDriver undoExecutionDriver;

	@Inject
	public PostPushApplicationDriver(List<Executor<PostPushApplicationContext>> executors, 
			DeletePushApplicationDriver undoExecutionDriver) {
		super(executors);
		this.undoExecutionDriver = undoExecutionDriver;
	}

	/**
	 * Returns the injected delete driver itself, so undoing a post runs through the delete
	 * executors.
	 */
	@Override
	public ExecutionDriver<?> getUndoExecutionDriver() {
		return undoExecutionDriver;
	}

}
