/*
 * Compares the expected RestExpress message and data in a context with the returned values. Each
 * expected value is checked only when it is not blank. The message is compared first, and the
 * first mismatch stops validation.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import org.apache.commons.lang3.StringUtils;

public class RestExpressValidator<T extends RestExpressContext> implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		// A null context is refused here, since validate reads the context without a null check.
		return context != null;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// A null, empty or whitespace-only expectation skips the check. Otherwise the match is
		// exact and case-sensitive, so a null returned message fails.
		if (StringUtils.isNotBlank(context.getExpectedRestExpressMessage()) && !context.getExpectedRestExpressMessage().equals(context.getReturnedRestExpressMessage())) {
			throw new ValidationException("message", context.getExpectedRestExpressMessage(), context.getReturnedRestExpressMessage());
		}

		// Data is compared by its string form, so the expected data must be written in the same
		// textual form that getReturnedRestExpressDataAsString produces.
		if (StringUtils.isNotBlank(context.getExpectedRestExpressData()) && !context.getExpectedRestExpressData().equals(context.getReturnedRestExpressDataAsString())) {
			throw new ValidationException("data", context.getExpectedRestExpressData(), context.getReturnedRestExpressDataAsString());
		}
	}
}
