/*
 * Confirms a subscribe call by reading the subscription back through the read driver, then
 * requiring its id to be a UUID. It applies to returned codes 200 and 409, so a duplicate
 * subscription is checked the same way as a new one.
 */
package com.melvivik.qa.subpub.ziggyfw.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.factories.SubPubContextFactory;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.ReadSubscriptionExecutionDriver;

import java.util.UUID;

@SuppressWarnings("rawtypes")
public class SubscribeValidator<T extends SubscribeContext> implements Validator<T> {

  /**
   * Used only inside validate to build and run the follow-up read. Neither field changes after
   * construction.
   */
  private final SubPubContextFactory subPubContextFactory;
  private final ReadSubscriptionExecutionDriver readSubscriptionExecutionDriver;


  @Inject
  public SubscribeValidator(SubPubContextFactory subPubContextFactory, ReadSubscriptionExecutionDriver readSubscriptionExecutionDriver) {
    this.subPubContextFactory = subPubContextFactory;
    this.readSubscriptionExecutionDriver = readSubscriptionExecutionDriver;
  }
  

  /**
   * Keyed on the returned code, not the expected one. A 400 response, for example, skips
   * validation whatever was expected.
   */
  @Override
  public boolean canValidate(T context) {
    return (context.getReturnedHttpResponseCode() == 200 || context.getReturnedHttpResponseCode() == 409);
  }


  /**
   * Reads the subscription and verifies that the subscription Id is a GUID
   */
  @Override
  public void validate(T context) throws ValidationException {
    ReadSubscriptionContext readContext = null;

    // Read the subscription to ensure it was created successfully
    try {
      // The read context is built from the same subscription object, so it reads whatever id the
      // subscribe context holds at this point.
      readContext = subPubContextFactory.createReadSubscriptionContext(context.getSubscription());
      readSubscriptionExecutionDriver.execute(readContext);
    } catch (Exception e) {
      // Any exception from building or running the read is wrapped with this class's name and the
      // driver's name, and the original is kept as the cause.
      throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getCanonicalName(), ReadSubscriptionExecutionDriver.class.getCanonicalName()), e);
    }

    // Assert that the subscriptionId is a GUID
    try {
      // Runs after the read, so a read failure is reported first even when the id is also
      // malformed.
      UUID.fromString(context.getSubscription().getId());
    } catch (Exception e) {
      throw new ValidationException("SubscriptionId", "GUID", context.getSubscription().getId());
    }
  }
}
