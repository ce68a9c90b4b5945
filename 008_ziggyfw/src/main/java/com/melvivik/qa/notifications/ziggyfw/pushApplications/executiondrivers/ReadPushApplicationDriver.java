/*
 * Ties read-push-application contexts to the shared ExecutionDriver base; Guice injects the
 * executor list for that context type, and the constructor passes it to the superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;

import java.util.List;

public class ReadPushApplicationDriver extends ExecutionDriver<ReadPushApplicationContext> {
	
	@Inject
	public ReadPushApplicationDriver(List<Executor<ReadPushApplicationContext>> executors) {
		super(executors);
	}

}
