/*
 * Ties ExecutionDriver to the list-global-messages context, passing the injected executors for
 * that context to the parent constructor unchanged and adding no logic of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ListGlobalMessagesContext;

import java.util.List;

public class ListGlobalMessagesDriver extends ExecutionDriver<ListGlobalMessagesContext> {
	@Inject
	public ListGlobalMessagesDriver(List<Executor<ListGlobalMessagesContext>> executors) {
		super(executors);
	}
}
