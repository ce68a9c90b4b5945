/*
 * Validates a read only when a 200 was expected. Reads meant to fail, such as the 404 read in
 * UnsubscribeValidator, therefore skip the state check on the returned subscription.
 */
package com.melvivik.qa.subpub.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;

public class ReadSubscriptionValidator<T extends ReadSubscriptionContext> implements Validator<T> {

  @Override
  public boolean canValidate(T context) {
    return (context.getExpectedHttpResponseCode() == 200);
  }


  @Override
  public void validate(T context) throws ValidationException {
    context.getReturnedSubscription().validateState();
  }
}
