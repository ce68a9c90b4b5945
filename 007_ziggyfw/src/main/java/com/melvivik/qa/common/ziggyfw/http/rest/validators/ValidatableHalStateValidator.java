/*
 * Runs a HAL context's own state check on the actual HAL. Contexts of other types, and an absent
 * actual HAL, pass silently.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableHalContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

public class ValidatableHalStateValidator<T> implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		// The instanceof test already yields false for null, so the null check changes nothing.
		return context != null && context instanceof ValidatableHalContext;
	}

	@Override
	public void validate(T context) throws ValidationException {

		if (context != null && context instanceof ValidatableHalContext) {

			ValidatableHalContext validatableHalContext = (ValidatableHalContext) context;

			// No returned HAL means there is nothing to check, so validation passes rather than
			// failing.
			if (validatableHalContext.getActualHal() == null) {
				return;
			}

			// If actual is not null, then actual has a state, otherwise it throws NPE error
			validatableHalContext.getActualHal().validateState();
		}
	}
}
