/*
 * Validates a context's actual object against either a full expected object or, failing that, a
 * partial expected object that must match at least one of several partial actual objects. validate
 * picks the path, and each path first runs the shared null-value rules. Mismatches are logged with
 * string dumps of both sides before being rethrown or wrapped as ValidationExceptions. With no
 * expected object of either kind, only the null rules apply.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.contexts.ValidatableContext;
import com.melvivik.qa.common.ziggyfw.datastructures.AggregateException;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;

import java.util.Collection;

import org.apache.commons.lang3.builder.RecursiveToStringStyle;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A basic validation strategy for contexts that implement ValidatableContext.
 * The actual and expected objects in the validatable context are passed off to the objects validateEquals method.
 * An opportunity has been provided for a bypass of validation if the expected object is NULL and the flag to ignore NULL expected values is set.
 * @param <T> The type of the context being evaluated.
 */
public class ValidateEqualsValidator<T> implements Validator<T> {

    private Logger logger = LoggerFactory.getLogger(ValidateEqualsValidator.class);

    @Override
    public boolean canValidate(T context) {
        return context != null && context instanceof ValidatableContext;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // Unlike canValidate, validate throws for a null context but only warns and returns for a
        // context of another type.
        if (context == null) {
            throw new ValidationException("The context is null, so it cannot be validated.");
        }
        if (! (context instanceof ValidatableContext)) {
            logger.warn(String.format("This context is not a ValidatableContext. [Context Class: '%s']", context.getClass().getSimpleName()));
            return;
        }

        ValidatableContext vContext = (ValidatableContext) context;

        boolean ignoreNullValues = vContext.shouldIgnoreNullExpectedValues();
        Validatable expectedObject = vContext.getExpectedObject();
        Validatable partialExpectedObject = vContext.getPartialExpectedObject();
        Validatable actualObject = vContext.getActualObject();

        // The full expected object wins when both kinds are set; the partial one is used only when
        // the full one is null.
        if (expectedObject != null) {
            validateFullExpectedObject(ignoreNullValues, expectedObject, actualObject);
        }
        else if (partialExpectedObject != null) {
            Validatable[] partialActuals = null;
            // Fetching the partial actuals can fail, and that failure becomes a
            // ValidationException that keeps the cause.
            try {
                partialActuals = vContext.getPartialActualObjects();
            } catch (Exception e) {
                throw new ValidationException("An error occurred while tyring to retrieve the partial objects from the response: " +
                        e.getMessage(), e);
            }
            validatePartialExpectedObject(ignoreNullValues, partialExpectedObject, partialActuals);
        }
        else { validateNullValues(ignoreNullValues, false, actualObject != null); }
    }

    /**
     * Every branch needs the expected value to be absent, so this does nothing when one is
     * present. With the ignore flag it only logs; without it, both missing passes and an actual
     * alone throws.
     */
    private void validateNullValues(boolean ignoreNullValues, boolean hasExpected, boolean hasActual) throws ValidationException {
        if (ignoreNullValues && !hasExpected) {
            logger.debug("Context.getExpectedObject is NULL and the flag to ignore null values is set. No further validation will done.");
        }
        else if (!ignoreNullValues && !hasExpected && !hasActual) {
            logger.debug("Flag to validate null values is set. Expected and Actual objects are both null.");
        }
        else if (!ignoreNullValues && !hasExpected) {
            throw new ValidationException("Expected Object is NULL, But actual object is NOT NULL. Ignore null expected values flag is not set.");
        }
    }

    private void validateFullExpectedObject(boolean ignoreNullValues, Validatable expected, Validatable actual) throws ValidationException {
        boolean hasExpected = expected != null;
        boolean hasActual = actual != null;

        // hasExpected is true on every call from validate, so the null rules never throw here;
        // validateEquals runs only when the actual object is present too.
        validateNullValues(ignoreNullValues, hasExpected, hasActual);

        if (hasExpected && hasActual) {
            try {
                expected.validateEquals(actual, !ignoreNullValues);
            } catch (ValidationException e) {
                logger.warn("Validation Error: Actual object does not match expected!");
                logger.warn(e.getMessage());
                if (logger.isInfoEnabled()) {
                    // Collections get a recursive style so their elements are printed, and other
                    // objects use the multi-line style; the dumps are built only when info logging
                    // is on.
                    ToStringStyle style = expected instanceof Collection || actual instanceof Collection ?
                            new RecursiveToStringStyle() :
                            ToStringStyle.MULTI_LINE_STYLE;
                    logger.info("Expected Object: " + CommonToStringBuilder.toString(expected, style));
                    logger.info("Actual Object: " + CommonToStringBuilder.toString(actual, style));
                }
                // The original exception is rethrown unchanged after logging.
                throw e;
            }
        }
    }

    private void validatePartialExpectedObject(boolean ignoreNullValues, Validatable partialExpected, Validatable[] partialActuals) throws ValidationException {
        boolean hasExpected = partialExpected != null;
        // An empty array counts as no actuals, so it ends in the partial error below rather than a
        // comparison.
        boolean hasActual = partialActuals != null && partialActuals.length > 0;

        validateNullValues(ignoreNullValues, hasExpected, hasActual);
        if (hasExpected && !hasActual) {
            throw new ValidationException("Partial Validation Error: No partial actual objects were found to validate against the partial expected object.");
        }

        if (hasExpected && hasActual) {
            try {
                boolean isValidated = false;
                AggregateException aggregateException = new AggregateException();
                // The first partial actual that validates ends the search, and each failure before
                // it is collected. If all fail, the aggregate holds one exception per actual, for
                // example three for three actuals.
                for (Validatable partialActual : partialActuals) {
                    try
                    {
                        partialExpected.validateEquals(partialActual, !ignoreNullValues);
                        isValidated = true;
                        break;
                    } catch (Exception e) {
                        aggregateException.addException(e);
                    }
                }
                if (!isValidated) {
                    throw aggregateException;
                }
            } catch (Exception e) {
                // Reached when the aggregate above is thrown; it is wrapped with the count of
                // actuals tried.
                logger.warn("Validation Error: Actual object does not match expected!");
                logger.warn(e.getMessage());
                if (logger.isInfoEnabled()) {
                    logger.info("Expected Object: " + CommonToStringBuilder.toString(partialExpected, ToStringStyle.MULTI_LINE_STYLE));
                    logger.info("Actual Object: " + CommonToStringBuilder.toString(partialActuals, ToStringStyle.MULTI_LINE_STYLE));
                }
                throw new ValidationException(String.format("Partial Validation Error: None of the partial actual objects validate to the partial expected object. There were %d partial actual objects found.", partialActuals.length), e);
            }
        }
    }
}
