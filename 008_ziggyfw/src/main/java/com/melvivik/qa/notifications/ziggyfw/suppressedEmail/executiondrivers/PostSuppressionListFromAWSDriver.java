/*
 * Collects the executors that Guice injects for the post-suppression-list context and passes that
 * list unchanged to the ExecutionDriver base, adding no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressionListFromAWSContext;

import java.util.List;

public class PostSuppressionListFromAWSDriver extends ExecutionDriver<PostSuppressionListFromAWSContext> {

	@Inject
	public PostSuppressionListFromAWSDriver(List<Executor<PostSuppressionListFromAWSContext>> executors) {
		super(executors);
	}
}
