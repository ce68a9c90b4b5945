/*
 * Checks a 200 read response: the returned provider must pass its own state check and then match
 * the expected provider stored in the context.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.validator;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;

public class ReadProviderValidator<T extends ReadProviderContext> implements Validator<T> {

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(final T context) throws ValidationException {
		
		final Provider returnedProvider = context.getReturnedProvider();
		final Provider expectedProvider = context.getExpectedProvider();

		returnedProvider.validateState();

		// The expected provider must be set on the context beforehand, as the create and update
		// validators do before their read-backs.
		expectedProvider.validateEquals(returnedProvider, false);
	}
}
