/*
 * Sends an update for one global message through a NotificationsExecutor. The modified message
 * supplies both the default path and the default JSON body, and a 200 response is parsed back into
 * the context's returned message. Shared validators come before the injected ones.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.UpdateGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdateGlobalMessageExecutor <T extends UpdateGlobalMessageContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	@Inject
	public UpdateGlobalMessageExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<UpdateGlobalMessageContext>> validators, ObjectMapper mapper) {
		this.notificationsExecutor = notificationExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<Validator<T>>();
		for(Validator<UpdateGlobalMessageContext> v: validators) {
			// Unchecked cast, valid because T extends UpdateGlobalMessageContext, so a validator
			// for the base context accepts any T.
			this.validators.add((Validator<T>) v);
		}
	}
	
	@Override
	public boolean canExecute(T c) {
		return notificationsExecutor.canExecute(c);
	}

	@Override
	public void execute(T c) throws Exception {
		// Each default applies only when that value is blank, so a caller-set path or body is kept
		// on its own terms. For example, ID 42 gives /globalmessages/42.
		if(StringUtils.isBlank(c.getRequestPath())) c.setRequestPath(String.format("/globalmessages/%s", c.getModifiedGlobalMessage().getId()));
		if(StringUtils.isBlank(c.getRequestBody())) c.setRequestBody(mapper.writeValueAsString(c.getModifiedGlobalMessage()));
		notificationsExecutor.execute(c);
		// Other statuses leave the returned message unset, so error bodies are never mapped to
		// GlobalMessage.
		if(c.getReturnedHttpResponseCode() == 200) {
			c.setReturnedGlobalMessage(mapper.readValue(c.getReturnedResponseBodyAsJSON().toString(), GlobalMessage.class));
		}
	}

	@Override
	public List<Validator<T>> getValidators() {
		// Built fresh on every call, so the stored validator list is never exposed.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
}
