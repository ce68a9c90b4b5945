/*
 * Checks a 200 read of an aggregated notification by product. The reply must pass its state check
 * and equal the expected notification. It must also carry a self link that matches the request
 * path. Every notification it holds must have the product type and recipient id given in the
 * context.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationByProductContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.Notification;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

public class ReadAggregatedNotificationByProductValidator<T extends ReadAggregatedNotificationByProductContext>
		implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {

		AggregatedNotification returnedAggregatedNotification = context.getReturnedAggregatedNotification();
		AggregatedNotification expectedAggregatedNotification = context.getExpectedAggregatedNotification();

		// verify all required aggregated notification fields are present and not null
		returnedAggregatedNotification.validateState();
		
		// verify expected aggregated notification equals returned aggregated notification
		expectedAggregatedNotification.validateEquals(returnedAggregatedNotification, false);
		
		try {
			// Uses the self link stored on the context, not the one inside the notification body;
			// any exception from the check becomes a ValidationException that names this class.
			LinksValidation.validateLinks(context.getReturnedSelfLink(), context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
					this.getClass().getSimpleName()), e);
		}

		// With an empty list there is nothing to compare, so a reply with no notifications passes
		// the product and recipient checks.
		if(returnedAggregatedNotification.getNotifications().size()>0) {
			for(Notification n : returnedAggregatedNotification.getNotifications()) {
				// The first mismatch ends validation; the message puts the expected and returned
				// values on separate lines.
				if(!n.getProductType().equals(context.getProductType())) {
					throw new ValidationException(String.format("\nExpected Product Type: %s \nReturned Product Type: %s", 
							context.getProductType(), n.getProductType()));
				}
				if(!n.getRecipientId().equals(context.getRecipientId())) {
					throw new ValidationException(String.format("\nExpected Recipient Id: %s \nReturned Recipient Id: %s", 
							context.getRecipientId(), n.getRecipientId()));
				}
			}
		}
		

	}

}
