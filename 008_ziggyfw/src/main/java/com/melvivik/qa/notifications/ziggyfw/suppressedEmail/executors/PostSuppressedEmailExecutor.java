/*
 * Sends a new suppressed email item to the service through the shared NotificationsExecutor and,
 * on success, stores the service's copy of the item in the context. Path and body get defaults
 * only when blank, so a test can preset either one. This executor's own validators come before the
 * shared ones.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PostSuppressedEmailExecutor<T extends PostSuppressedEmailContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

	@Inject
	public PostSuppressedEmailExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper,
			List<Validator<PostSuppressedEmailContext>> validators) {

		this.mapper = new ObjectMapper();
		this.notificationsExecutor = notificationsExecutor;
		// The field ends up holding the injected mapper, so serialization follows whatever Guice
		// configures.
		this.mapper = mapper;

		this.validators = new ArrayList<Validator<T>>();
		for (Validator<PostSuppressedEmailContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}

	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if (StringUtils.isBlank(context.getRequestPath())) {
			context.setRequestPath("/suppressedemail");
		}

		// This check is separate from the path check: a preset path can still get the default
		// body, and a preset body is sent as is.
		if (StringUtils.isBlank(context.getRequestBody())) {
			context.setRequestBody(mapper.writeValueAsString(context.getNewSuppressedEmailItem()));
		}

		notificationsExecutor.execute(context);

		// Only a 200 response is parsed into the returned item; any other code leaves it untouched
		// for validators to inspect.
		if (context.getReturnedHttpResponseCode() == 200) {
			context.setReturnedSuppressedEmailItem(mapper.readValue(context.getReturnedResponseBodyAsJSON()
					.toString(), SuppressedEmailItem.class));
		}
	}

	/**
	 * Own validators are added before the shared ones; a new list is built on each call.
	 */
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(validators);
		allValidators.addAll(notificationsExecutor.getValidators());
		return allValidators;
	}
}
