/*
 * Checks one context property: its expected value is tested against its captured value, by
 * equality or by a comparator, and then each linked equivalent property must hold the same
 * captured value. Passing checks are logged at info level, and any failure or other exception
 * leaves validate as a ValidationException.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.contexts.ContextProperty;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unchecked")
public class ContextPropertyValidator<T extends ContextProperty> implements Validator<T> {

    private Logger logger = LoggerFactory.getLogger(ContextPropertyValidator.class);

    @Override
    public boolean canValidate(T context) {
        return context != null;
    }

    @Override
    public void validate(T contextProperty) throws ValidationException {
        try {
            // String.valueOf turns a null value into the text "null", so the messages below can
            // still be built when a value is missing.
            String expectedValue = String.valueOf(contextProperty.getExpectedValue());
            String capturedValue = String.valueOf(contextProperty.getCapturedValue());
            // Builds a ClassName.methodName label for the method that supplied the captured value;
            // it is used only in messages.
            String method = String.format("%s.%s", contextProperty.getActualValueMethod().getDeclaringClass().getSimpleName(), contextProperty.getActualValueMethod().getName());

            if (contextProperty.isExpectedShouldEqualActual()) {
                if (!contextProperty.expectedEqualsCaptured()) {
                    throw new ValidationException(String.format("The expected value of '%s' is not equal to the captured value of '%s', returned by '%s'.", expectedValue, capturedValue, method));
                } else {
                    logger.info(String.format("%s = %s", expectedValue, capturedValue));
                }
            } else {
                // When equality is not required, the comparator check runs only if the property
                // asks for it; otherwise expected and captured are not compared at all.
                if (contextProperty.useComparator()) {
                    if (!contextProperty.expectedComparesToCaptured()) {
                        throw new ValidationException(String.format("The expected value of '%s' did not truthfully compare to the captured value of '%s', returned by '%s'.", expectedValue, capturedValue, method));
                    } else {
                        logger.info(String.format("%s truthfully compares to %s", expectedValue, capturedValue));
                    }
                }
            }

            if (contextProperty.getEquivalentContextProperties().size() > 0) {
                for (int i = 0; i < contextProperty.getEquivalentContextProperties().size(); i++) {
                    // The cast is unchecked, which the class-level annotation suppresses; each
                    // equivalent is treated as the same property type.
                    T cpEquivalent = (T) contextProperty.getEquivalentContextProperties().get(i);
                    logger.info("Validating link #" + Integer.toString(i));

                    String equivalentValue = String.valueOf(cpEquivalent.getCapturedValue());

                    // A null captured value needs every equivalent to be null too; otherwise
                    // equals decides, so captured "5" against an equivalent "5" passes while "5"
                    // against null fails.
                    if (contextProperty.getCapturedValue() == null) {
                        if (cpEquivalent.getCapturedValue() != null ||
                                "".equals(cpEquivalent.getCapturedValue())) {
                            throw new ValidationException(String.format("The value of '%s' is not equal to the equivalent context's value of '%s', returned by '%s'", capturedValue, equivalentValue, method));
                        }
                    } else {
                        if (!contextProperty.getCapturedValue().equals(cpEquivalent.getCapturedValue())) {
                            throw new ValidationException(String.format("The value of '%s' is not equal to the equivalent context's value of '%s', returned by '%s'", capturedValue, equivalentValue, method));
                        }
                    }
                    logger.info(capturedValue + " = " + equivalentValue);
                }
            }
        } catch (Exception e) {
            // Wraps everything, including the ValidationExceptions thrown above, in a new
            // ValidationException with the same message and the original as its cause.
            throw new ValidationException(e.getMessage(), e);
        }
    }
}
