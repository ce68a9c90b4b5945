/*
 * Passes the injected list of executors for post-mobile-message contexts to the base execution
 * driver. The post-message executor is one of them, and it decides whether it can run by asking
 * its wrapped mobile executor.
 */
package com.melvivik.qa.notifications.ziggyfw.mobilePush.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts.PostMobileMessageContext;

import java.util.List;

/**
 * 
 * An execution framework for the post mobile message REST call.
 *
 */
@Deprecated
public class PostMobileMessageExecutionDriver extends ExecutionDriver<PostMobileMessageContext> {

	@Inject
	public PostMobileMessageExecutionDriver(
			List<Executor<PostMobileMessageContext>> executors) {
		super(executors);
	}
}
