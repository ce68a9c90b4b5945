package com.melvivik.qa.notifications.ziggyfw.userevents.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ListNotificationUserEventsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

@Deprecated
public class ListNotificationUserEventsValidator<T extends ListNotificationUserEventsContext> implements Validator<T> {

	/**
	 * Applies only to 200 responses.
	 */
	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// TODO: This validator needs to be refactored...we need a way to properly determine whether we got all of the correct Notification events...
		context.getExpectedUserEvents().containsAll(context.getReturnedItems()); 
		// Each expected event must pass its own state validation.
		for (UserEvent notificationEventsCollection : context.getExpectedUserEvents()) {
			notificationEventsCollection.validateState();
		}
	}

}
