/*
 * Wraps a NotificationsExecutor to delete one global message. It fills in a default request path
 * from the message ID, then delegates the call. It reports the shared validators first, followed
 * by its own.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.DeleteGlobalMessageContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteGlobalMessageExecutor <T extends DeleteGlobalMessageContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	
	@Inject
	public DeleteGlobalMessageExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteGlobalMessageContext>> validators) {
		this.notificationsExecutor = notificationsExecutor;
		this.validators = new ArrayList<Validator<T>>();
		for(Validator<DeleteGlobalMessageContext> v: validators) {
			// The cast is unchecked; it holds because T extends DeleteGlobalMessageContext, so a
			// validator for the base context accepts any T.
			this.validators.add((Validator<T>) v);
		}
	}
	
	@Override
	public boolean canExecute(T c) {
		return notificationsExecutor.canExecute(c);
	}

	@Override
	public void execute(T c) throws Exception {		
		// A path already set on the context is kept; otherwise a message with ID 42 gives
		// /globalmessages/42.
		if(StringUtils.isBlank(c.getRequestPath())) c.setRequestPath(String.format("/globalmessages/%s", c.getGlobalMessage().getId()));
		notificationsExecutor.execute(c);
	}

	@Override
	public List<Validator<T>> getValidators() {
		// A new list is built on each call, so callers cannot alter the stored validators through
		// it.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
}
