/*
 * Runs the executors that Guice injects for the post-suppressed-email context and implements
 * UndoableExecutionDriver. Through that interface it reports the injected delete driver as the
 * driver that reverses a post, so anything that undoes a post runs the delete executors.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressedEmailContext;

import java.util.List;

public class PostSuppressedEmailExecutionDriver extends ExecutionDriver<PostSuppressedEmailContext> implements
		UndoableExecutionDriver {

	/**
	 * Guice injects this once in the constructor; getUndoExecutionDriver returns this same
	 * instance on every call.
	 */
	private final DeleteSuppressedEmailExecutionDriver undoExecutionDriver;

	@Inject
	public PostSuppressedEmailExecutionDriver(List<Executor<PostSuppressedEmailContext>> executors,
			DeleteSuppressedEmailExecutionDriver undoExecutionDriver) {
		super(executors);
		this.undoExecutionDriver = undoExecutionDriver;
	}

	@Override
	public ExecutionDriver<?> getUndoExecutionDriver() {
		return undoExecutionDriver;
	}
}
