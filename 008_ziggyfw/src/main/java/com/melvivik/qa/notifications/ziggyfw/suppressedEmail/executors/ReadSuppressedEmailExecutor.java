/*
 * Fetches one suppressed email by id through the shared NotificationsExecutor. A 200 body is
 * mapped into the context's returned item, and other codes leave it unset. The default path is
 * taken from the id of the expected item, so that item must be set whenever the path is blank.
 * Validation combines the shared validators with a fixed ReadSuppressedEmailValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ReadSuppressedEmailValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ReadSuppressedEmailExecutor<T extends ReadSuppressedEmailContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

	@Inject
	public ReadSuppressedEmailExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
		
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;

		// Validators here are not injected: this one validator is created per executor and
		// appended after the shared ones in getValidators.
		validators = new ArrayList<Validator<T>>();
		validators.add(new ReadSuppressedEmailValidator());
	}

	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if (StringUtils.isBlank(context.getRequestPath())) {
			// For example, an expected item with id 7 gives "/suppressedemail/7".
			context.setRequestPath("/suppressedemail/" + context.getExpectedSuppressedEmailItem().getId());
		}

		notificationsExecutor.execute(context);

		// The response body is expected to be a JSON object; it is turned back into a string so
		// Jackson can map it.
		if (context.getReturnedHttpResponseCode() == 200) {
			JSONObject returnedSuppressedEmailItemJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
			context.setReturnedSuppressedEmailItem(mapper.readValue(
					returnedSuppressedEmailItemJSONObject.toJSONString(), SuppressedEmailItem.class));
		}
	}

	/**
	 * Shared validators come first, then the fixed read validator; a new list is built on each
	 * call.
	 */
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
}
