/*
 * Always applies, and requires the message id returned by a publish to parse as a UUID.
 */
package com.melvivik.qa.subpub.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.PublishContext;

import java.util.UUID;

public class PublishValidator<T extends PublishContext> implements Validator<T> {

  @Override
  public boolean canValidate(T context) {
    return true;
  }

  @Override
  public void validate(T context) throws ValidationException {
    // UUID.fromString throws for a null or malformed id. Any such exception becomes a
    // ValidationException that names the field, the expected GUID form and the actual value.
    try {
      UUID.fromString(context.getReturnedMessageId());
    } catch (Exception e) {
      throw new ValidationException("MessageId", "GUID", context.getReturnedMessageId());
    }
  }
}
