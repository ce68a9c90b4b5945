/*
 * Runs post-global-message executors through ExecutionDriver and, as an UndoableExecutionDriver,
 * exposes the injected delete driver as the driver that reverses a post.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.PostGlobalMessageContext;

import java.util.List;

public class PostGlobalMessageDriver extends ExecutionDriver<PostGlobalMessageContext> implements UndoableExecutionDriver {

	/**
	 * Set once in the constructor and returned as-is, so every undo request gets this same delete
	 * driver instance.
	 */
	private final DeleteGlobalMessageDriver undoExecutionDriver;
	
	@Inject
	public PostGlobalMessageDriver(List<Executor<PostGlobalMessageContext>> executors, DeleteGlobalMessageDriver undoExecutionDriver) {
		super(executors);
		this.undoExecutionDriver = undoExecutionDriver;
	}

	@Override
	public ExecutionDriver <?> getUndoExecutionDriver() {
		return undoExecutionDriver;
	}
}
