/*
 * Collects the executors that Guice injects for the read-suppressed-email context and passes that
 * list unchanged to the ExecutionDriver base, adding no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;

import java.util.List;

public class ReadSuppressedEmailExecutionDriver extends ExecutionDriver<ReadSuppressedEmailContext> {

	@Inject
	public ReadSuppressedEmailExecutionDriver(List<Executor<ReadSuppressedEmailContext>> executors) {
		super(executors);
	}
}
