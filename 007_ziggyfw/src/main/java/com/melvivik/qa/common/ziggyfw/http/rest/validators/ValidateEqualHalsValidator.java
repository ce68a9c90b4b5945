/*
 * Checks that the expected HAL of a HAL context equals the actual one. The ignore-null-expected
 * flag decides how a missing expected HAL is treated. Only a null context, or a null expected HAL
 * with a non-null actual HAL while the flag is off, fails here. Otherwise validateEquals decides,
 * with strict null handling whenever the flag is off.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableHalContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateEqualHalsValidator<T> implements Validator<T> {

	private Logger logger;

	public ValidateEqualHalsValidator() {
		logger = LoggerFactory.getLogger(ValidateEqualHalsValidator.class);
	}

	@Override
	public boolean canValidate(T context) {
		// Validation throws on a null context even though this method also rejects null.
		return context != null && context instanceof ValidatableHalContext;
	}

	@Override
	public void validate(T context) throws ValidationException {

		if (context == null) {
			throw new ValidationException("The context is null, so it cannot be validated.");
		}

		// A context of any other type is logged at debug level and passes.
		if (!(context instanceof ValidatableHalContext)) {
			logger.debug(String.format("This context is not a ValidatableHalContext. [Context Class: '%s']", context.getClass().getSimpleName()));
			return;
		}

		ValidatableHalContext halContext = (ValidatableHalContext) context;

		// If the user is ignoring null expected values then don't even check.
		if (halContext.shouldIgnoreNullExpectedValues() && halContext.getExpectedHal() == null) {
			logger.debug("Context.getExpectedHal is NULL and the flag to ignore null values is set. No further validation will done.");
			return;
		} else if (!halContext.shouldIgnoreNullExpectedValues() && halContext.getExpectedHal() == null && halContext.getActualHal() == null) {
			logger.debug("Flag to validate null values is set. Expected and Actual HALs are both null.");
			return;
		} else if (!halContext.shouldIgnoreNullExpectedValues() && halContext.getExpectedHal() == null && halContext.getActualHal() != null) {
			// With the flag off, an actual HAL without an expected one fails.
			throw new ValidationException("Expected HAL is NULL, But actual HAL is NOT null. Ignore null expected values flag is NOT set.");
		}

		// Reached only with a non-null expected HAL. The second argument is the inverse of the
		// ignore flag, so nulls are compared strictly only when they are not being ignored.
		halContext.getExpectedHal().validateEquals(halContext.getActualHal(), !halContext.shouldIgnoreNullExpectedValues());
	}
}
