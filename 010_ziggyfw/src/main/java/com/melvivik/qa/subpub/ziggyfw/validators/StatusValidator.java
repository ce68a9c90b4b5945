/*
 * Always applies, and delegates to the returned status object's own validateState check. Any
 * ValidationException it throws passes straight to the caller.
 */
package com.melvivik.qa.subpub.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.StatusContext;

public class StatusValidator<T extends StatusContext> implements Validator<T> {

  @Override
  public boolean canValidate(T context) {
    return true;
  }


  @Override
  public void validate(T context) throws ValidationException {
    context.getReturnedStatus().validateState();
  }
}
