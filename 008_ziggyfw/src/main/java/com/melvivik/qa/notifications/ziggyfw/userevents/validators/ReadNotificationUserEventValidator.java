package com.melvivik.qa.notifications.ziggyfw.userevents.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

/**
 * Checks a successful read: the returned event must pass its own state check, match the context's
 * expected event, and carry a self link equal to the request path. It applies only to 200
 * responses.
 */
public class ReadNotificationUserEventValidator<T extends ReadNotificationUserEventContext> implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// validate the returned state and then validate the returned against the expected
		UserEvent returnedUserEvent = context.getReturnedUserEvent();
		UserEvent expectedUserEvent = context.getExpectedUserEvent();
		
		returnedUserEvent.validateState();
		// The expected event is dereferenced without a null check, so a context used with this
		// validator must carry one.
		expectedUserEvent.validateEquals(returnedUserEvent, false);
		
		// validate the returned link item
		try {
			// Unlike the post check, the expected link is the request path itself, with no id
			// appended.
			LinksValidation.validateLinks(returnedUserEvent.get_links().getSelf().getHref(),
		    									   context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
		}
		
		
		
	}

}
