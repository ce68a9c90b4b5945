/*
 * Hands array contexts to the actual array's own validateState. Other contexts and a null actual
 * array pass without any check, so validate itself throws nothing for them.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.contexts.ValidatableArrayContext;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

public class ValidateArrayStateValidator<T> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return context != null && context instanceof ValidatableArrayContext;
    }

    @Override
    public void validate(T context) throws ValidationException {
        if (context != null && context instanceof ValidatableArrayContext) {
            if (((ValidatableArrayContext) context).getActualArray() == null) {
                return;
            }
            ((ValidatableArrayContext) context).getActualArray().validateState();
        }
    }
}
