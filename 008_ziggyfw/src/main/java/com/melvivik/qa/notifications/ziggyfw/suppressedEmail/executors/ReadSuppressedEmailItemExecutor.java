/*
 * Fetches a single suppression entry by its value through the shared NotificationsExecutor. The
 * expected item's type chooses between the domains and email-address lookup paths. A 200 body is
 * mapped into the context's returned single item. Validation combines the shared validators with a
 * fixed ReadSuppressedEmailItemValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ReadSuppressedEmailItemValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ReadSuppressedEmailItemExecutor<T extends ReadSuppressedEmailItemContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

	@Inject
	public ReadSuppressedEmailItemExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
		
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;

		// This validator is created here rather than injected and runs after the shared
		// validators.
		validators = new ArrayList<Validator<T>>();
		validators.add(new ReadSuppressedEmailItemValidator());
	}

	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if (StringUtils.isBlank(context.getRequestPath())) {
			// Only a type equal to "DOMAIN" in any case picks the domains path; every other type
			// uses the email-address path. For example, type "domain" with value "example.com"
			// gives "/suppressedemail/domains/example.com". When the path is blank, the type must
			// be non-null.
			if (context.getExpectedSuppressedSingleItem().getType().equalsIgnoreCase("DOMAIN"))
				context.setRequestPath("/suppressedemail/domains/" + context.getExpectedSuppressedSingleItem().getValue());
			else
				context.setRequestPath("/suppressedemail/emailaddresses/" + context.getExpectedSuppressedSingleItem().getValue());
		}

		// The delegate performs the request and fills in the response code and body that the
		// following lines read.
		notificationsExecutor.execute(context);

		// Any code other than 200 leaves the returned single item unset.
		if (context.getReturnedHttpResponseCode() == 200) {
			JSONObject returnedSuppressedEmailItemJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
			context.setReturnedSuppressedSingleItem(mapper.readValue(returnedSuppressedEmailItemJSONObject.toJSONString(),
					SuppressedEmailItem.class));
		}
	}

	/**
	 * Shared validators come first, then the fixed item validator; a new list is built on each
	 * call.
	 */
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
}
