package com.melvivik.qa.notifications.ziggyfw.providers.validator;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ListProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;

/**
 * Accepts a 200 list response and checks the state of each provider it returned. An empty list
 * passes.
 */
public class ListProviderValidator<T extends ListProviderContext> implements Validator<T> {

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(final T context) throws ValidationException {

		for (final Provider provider : context.getReturnedItems()) {
			provider.validateState();
		}
	}
}
