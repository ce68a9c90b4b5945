/*
 * Ties update-push-application contexts to the shared ExecutionDriver base; Guice injects the
 * executor list for that context type, and the constructor passes it to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.UpdatePushApplicationContext;

import java.util.List;

public class UpdatePushApplicationDriver extends ExecutionDriver<UpdatePushApplicationContext> {
	
	@Inject
	public UpdatePushApplicationDriver(List<Executor<UpdatePushApplicationContext>> executors) {
		super(executors);
	}

}
