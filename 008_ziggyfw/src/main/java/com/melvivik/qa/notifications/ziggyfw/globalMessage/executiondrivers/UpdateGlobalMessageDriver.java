/*
 * Ties ExecutionDriver to the update-global-message context; the injected executors for that
 * context go to the parent constructor unchanged with no extra logic.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.UpdateGlobalMessageContext;

import java.util.List;

public class UpdateGlobalMessageDriver extends ExecutionDriver<UpdateGlobalMessageContext> {
	@Inject
	public UpdateGlobalMessageDriver(List<Executor<UpdateGlobalMessageContext>> executors) {
		super(executors);
	}
}
