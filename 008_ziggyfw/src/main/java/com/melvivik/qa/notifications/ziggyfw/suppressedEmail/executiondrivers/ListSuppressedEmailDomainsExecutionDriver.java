/*
 * Collects the executors that Guice injects for the list-suppressed-email-domains context and
 * passes that list unchanged to the ExecutionDriver base, adding no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailDomainsContext;

import java.util.List;

public class ListSuppressedEmailDomainsExecutionDriver extends ExecutionDriver<ListSuppressedEmailDomainsContext> {

	@Inject
	public ListSuppressedEmailDomainsExecutionDriver(List<Executor<ListSuppressedEmailDomainsContext>> executors) {
		super(executors);
	}
}
