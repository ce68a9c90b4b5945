/*
 * Checks a list-subscriptions response only when the returned HTTP code equals the expected one.
 * It then asks every returned subscription to validate its own state, and stops at the first one
 * that throws.
 */
package com.melvivik.qa.subpub.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ListSubscriptionsContext;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

public class ListSubscriptionsValidator<T extends ListSubscriptionsContext> implements Validator<T> {

  @Override
  public boolean canValidate(T context) {
    return (context.getReturnedHttpResponseCode() == context.getExpectedHttpResponseCode());
  }

  @Override
  public void validate(T context) throws ValidationException {
    // An empty list passes without any check.
    for (Subscription subscription : context.getReturnedSubscriptions()) {
      subscription.validateState();
    }
  }
}
