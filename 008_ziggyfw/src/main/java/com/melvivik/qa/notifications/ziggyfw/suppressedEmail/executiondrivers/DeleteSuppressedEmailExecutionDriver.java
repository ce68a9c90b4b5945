/*
 * Collects the executors that Guice injects for the delete-suppressed-email context into one
 * execution driver, passing the list unchanged to the ExecutionDriver base; the post driver also
 * uses it as its undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.DeleteSuppressedEmailContext;

import java.util.List;

public class DeleteSuppressedEmailExecutionDriver extends ExecutionDriver<DeleteSuppressedEmailContext> {

	@Inject
	public DeleteSuppressedEmailExecutionDriver(List<Executor<DeleteSuppressedEmailContext>> executors) {
		super(executors);
	}
}
