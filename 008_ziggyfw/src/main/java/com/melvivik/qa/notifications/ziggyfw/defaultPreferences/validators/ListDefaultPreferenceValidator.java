/*
 * Checks a 200 list response by running each returned preference's own state validation. A failing
 * item stops the loop, and whatever it throws passes through unwrapped.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ListDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

public class ListDefaultPreferenceValidator<T extends ListDefaultPreferenceContext> implements Validator<T> {

	@Override
	public boolean canValidate(final T context) {
		// Only a 200 list response is checked.
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// Runs validateState on every entry of the returned list. An empty list passes with
		// nothing checked.
		for (DefaultPreference defaultPreference : context.getReturnedItems()) {
			defaultPreference.validateState();
		}
	}
}
