/*
 * Reads a global message, or a batch, through a NotificationsExecutor and turns a 200 response
 * into a GlobalMessage on the context. Its validators are the shared ones followed by a single
 * ReadGlobalMessageValidator, which is built here rather than injected.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.ReadGlobalMessageValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class ReadGlobalMessageExecutor <T extends ReadGlobalMessageContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	@Inject
	public ReadGlobalMessageExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<>();
		this.validators.add(new ReadGlobalMessageValidator());
	}
	
	@Override
	public boolean canExecute(T c) {
		return notificationsExecutor.canExecute(c);
	}

	@Override
	public void execute(T c) throws Exception {
		// Unlike the other executors, this one always overwrites the path, and a non-null batch ID
		// takes priority. For example, batch 7 gives /globalmessages/batches/7 even when an
		// expected message is set.
		if (c.getBatchId() != null) {
			c.setRequestPath(String.format("/globalmessages/batches/%s", c.getBatchId()));
		} else {
			// else assume the global message ID needs to be appended to the Request Path
			c.setRequestPath(String.format("/globalmessages/%s", c.getExpectedGlobalMessage().getId()));
		}
		
		notificationsExecutor.execute(c);
		
		// Other statuses leave the returned message unset.
		if(c.getReturnedHttpResponseCode() == 200) {
			// If the parsed body is not a JSONObject, for example a JSON array, this cast throws
			// ClassCastException.
			JSONObject returnedGlobalMessageJSONObject = (JSONObject) c.getReturnedResponseBodyAsJSON();
			c.setReturnedGlobalMessage(mapper.readValue(returnedGlobalMessageJSONObject.toJSONString(), GlobalMessage.class));
		}

	}

	@Override
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
}
