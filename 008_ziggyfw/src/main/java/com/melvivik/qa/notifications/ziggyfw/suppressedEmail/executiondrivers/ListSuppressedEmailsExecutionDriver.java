/*
 * Collects the executors that Guice injects for the list-suppressed-emails context and hands them
 * unchanged to the ExecutionDriver base; the class is marked @Deprecated.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailsContext;

import java.util.List;

@Deprecated
public class ListSuppressedEmailsExecutionDriver extends ExecutionDriver<ListSuppressedEmailsContext> {

	@Inject
	public ListSuppressedEmailsExecutionDriver(List<Executor<ListSuppressedEmailsContext>> executors) {
		super(executors);
	}
}
