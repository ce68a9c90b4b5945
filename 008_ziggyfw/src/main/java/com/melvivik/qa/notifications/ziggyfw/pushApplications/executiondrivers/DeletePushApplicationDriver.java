/*
 * Ties delete-push-application contexts to the shared ExecutionDriver base; Guice injects the list
 * of executors for that context type, and the constructor hands it straight to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.DeletePushApplicationContext;

import java.util.List;

public class DeletePushApplicationDriver extends ExecutionDriver<DeletePushApplicationContext> {

	@Inject
	public DeletePushApplicationDriver(List<Executor<DeletePushApplicationContext>> executors) {
		super(executors);
	}

}
