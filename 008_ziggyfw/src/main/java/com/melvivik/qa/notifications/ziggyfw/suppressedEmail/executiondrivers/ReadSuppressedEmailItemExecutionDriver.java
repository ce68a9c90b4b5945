/*
 * Collects the executors that Guice injects for the read-suppressed-email-item context and passes
 * that list unchanged to the ExecutionDriver base, adding no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;

import java.util.List;

public class ReadSuppressedEmailItemExecutionDriver extends ExecutionDriver<ReadSuppressedEmailItemContext> {

	@Inject
	public ReadSuppressedEmailItemExecutionDriver(List<Executor<ReadSuppressedEmailItemContext>> executors) {
		super(executors);
	}
}
