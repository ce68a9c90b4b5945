/*
 * Ties ExecutionDriver to the read-global-message context; the injected executors for that context
 * go to the parent constructor unchanged and nothing else is added.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;

import java.util.List;

public class ReadGlobalMessageDriver extends ExecutionDriver<ReadGlobalMessageContext> {

	@Inject
	public ReadGlobalMessageDriver(List<Executor<ReadGlobalMessageContext>> executors) {
		super(executors);
	}
}
