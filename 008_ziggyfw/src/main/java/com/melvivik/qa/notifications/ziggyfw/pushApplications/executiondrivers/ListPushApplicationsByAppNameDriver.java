/*
 * Ties list-by-app-name contexts to the shared ExecutionDriver base; Guice supplies the bound
 * executors for that context type as a list, which the constructor passes directly to the
 * superclass.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ListPushApplicationsByAppNameContext;

import java.util.List;

public class ListPushApplicationsByAppNameDriver extends ExecutionDriver <ListPushApplicationsByAppNameContext> {
	
	@Inject
	public ListPushApplicationsByAppNameDriver(List<Executor<ListPushApplicationsByAppNameContext>> executors) {
		super(executors);
	}

}
