package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

/**
 * The base interface for all validators.
 * @param <T> The type of the object being validated.
 */
public interface Validator<T> {

    /**
     * This method returns true if the validator is capable of validating the given context.
     * @param context The context being evaluated.
     * @return True if the validators validate method can be called without an exception being thrown.
     */
    boolean canValidate(T context);

    /**
     * Executes the validation to be performed on the given context.
     * If the context is invalid then an exception is thrown.
     * @param context The context being evaluated.
     * @throws ValidationException The context did not pass validation.
     */
    void validate(T context) throws ValidationException;
}
