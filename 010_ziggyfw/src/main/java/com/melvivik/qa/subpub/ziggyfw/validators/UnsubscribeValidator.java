/*
 * Checks an unsubscribe by reading the subscription again and expecting a 404 with a plain-text
 * body. It then compares the unsubscribe response body with a message chosen by the returned
 * status code. It applies only when the returned code equals the expected one.
 */
package com.melvivik.qa.subpub.ziggyfw.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.UnsubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.factories.SubPubContextFactory;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.ReadSubscriptionExecutionDriver;

import org.apache.commons.lang3.StringUtils;

public class UnsubscribeValidator<T extends UnsubscribeContext> implements Validator<T> {

  /**
   * The same pair of dependencies as SubscribeValidator, used here to run the follow-up read.
   */
  private final SubPubContextFactory subPubContextFactory;
  private final ReadSubscriptionExecutionDriver readSubscriptionExecutionDriver;


  @Inject
  public UnsubscribeValidator(SubPubContextFactory subPubContextFactory, ReadSubscriptionExecutionDriver readSubscriptionExecutionDriver) {
    this.subPubContextFactory = subPubContextFactory;
    this.readSubscriptionExecutionDriver = readSubscriptionExecutionDriver;
  }


  @Override
  public boolean canValidate(T context) {
    return (context.getExpectedHttpResponseCode() == context.getReturnedHttpResponseCode());
  }


  /**
   * Verifies that cancelled subscriptions cannot be read
   */
  @Override
  public void validate(T context) throws ValidationException {
    ReadSubscriptionContext readContext = null;

    // Try to read the subscription, which should fail
    try {
      readContext = subPubContextFactory.createReadSubscriptionContext(context.getSubscription());
      // Both expectations must be set before execute, since they are part of the context the
      // driver runs against.
      readContext.setExpectedHttpResponseCode(404);
      readContext.setExpectedResponseContentType("text/plain");
      readSubscriptionExecutionDriver.execute(readContext);
    } catch (Exception e) {
      // Failures are wrapped the same way as in SubscribeValidator, with the original exception
      // kept as the cause.
      throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getCanonicalName(), ReadSubscriptionExecutionDriver.class.getCanonicalName()), e);
    }

    // Depending on the returned response code, determine what the text message in the body should say and validate
    String expectedMessage = null;
    // For example, a 200 for id abc expects the body CANCELLED SUBSCRIPTION abc, while 401 and 404
    // both expect Invalid request.
    switch (context.getReturnedHttpResponseCode()) {
      case 200:
        expectedMessage = "CANCELLED SUBSCRIPTION " + context.getSubscription().getId();
        break;
      case 404:
      case 401:
        expectedMessage = "Invalid request";
        break;
      // Any other code leaves expectedMessage null, and the blank check below then skips the body
      // comparison.
      default:
        break;
    }
    // The comparison is exact, including case and spacing. equals is called on the returned
    // message, so that message must be non-null whenever a message is expected.
    if (StringUtils.isNotBlank(expectedMessage) && !( context.getReturnedMessage().equals(expectedMessage) )) {
      throw new ValidationException("ResponseBody", expectedMessage, context.getReturnedMessage());
    }
  }
}
