/*
 * Runs the actual object's own validateState. validate does no null checks, so callers depend on
 * canValidate confirming that both the context and its actual object exist.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.contexts.ValidatableContext;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

public class  ValidateStateValidator<T extends ValidatableContext> implements Validator<T> {
    @Override
    public boolean canValidate(T context) {
        return context != null && context.getActualObject() != null;
    }

    @Override
    public void validate(T context) throws ValidationException {
        context.getActualObject().validateState();
    }
}
