/*
 * Compares an array context's expected array with its actual array. The ignore-null-expected flag
 * decides how a missing expected array is treated.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.contexts.ValidatableArrayContext;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidateEqualArraysValidator<T> implements Validator<T> {

    private Logger logger = LoggerFactory.getLogger(ValidateEqualArraysValidator.class);

    @Override
    public boolean canValidate(T context) {
        return context != null && context instanceof ValidatableArrayContext;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // A null context is an error here, while a context of another type is skipped with only a
        // debug message.
        if (context == null) {
            throw new ValidationException("The context is null, so it cannot be validated.");
        }
        if (! (context instanceof ValidatableArrayContext)) {
            logger.debug(String.format("This context is not a ValidatableArrayContext. [Context Class: '%s']", context.getClass().getSimpleName()));
            return;
        }

        ValidatableArrayContext vContext = (ValidatableArrayContext) context;
        // With the flag set, a null expected array skips validation. Without it, both arrays null
        // passes, and an actual array with no expected one fails.
        if (vContext.shouldIgnoreNullExpectedValues() && vContext.getExpectedArray() == null) {
            logger.debug("Context.getExpectedArray is NULL and the flag to ignore null values is set. No further validation will done.");
            return;
        }
        if (! vContext.shouldIgnoreNullExpectedValues() && vContext.getExpectedArray() == null && vContext.getActualArray() == null) {
            logger.debug("Flag to validate null values is set. Expected and Actual arrays are both null.");
            return;
        }
        if (! vContext.shouldIgnoreNullExpectedValues() && vContext.getExpectedArray() == null && vContext.getActualArray() != null) {
            throw new ValidationException("Expected array is NULL, But actual array is not null. Ignore null expected values flag is not set.");
        }

        // Reached only with a non-null expected array, which may still face a null actual array;
        // the ignore flag is passed negated.
        vContext.getExpectedArray().validateEquals(vContext.getActualArray(), ! vContext.shouldIgnoreNullExpectedValues());
    }
}
