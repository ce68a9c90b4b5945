/*
 * Ties ExecutionDriver to the delete-global-message context, handing the injected list of delete
 * executors straight to the parent constructor and adding no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.DeleteGlobalMessageContext;

import java.util.List;

public class DeleteGlobalMessageDriver extends ExecutionDriver<DeleteGlobalMessageContext> {
	@Inject
	public DeleteGlobalMessageDriver(List<Executor<DeleteGlobalMessageContext>> executors) {
		super(executors);
	}
}
