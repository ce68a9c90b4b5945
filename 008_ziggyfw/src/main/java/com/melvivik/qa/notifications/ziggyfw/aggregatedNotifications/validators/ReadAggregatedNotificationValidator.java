/*
 * Checks a 200 read of a single aggregated notification. The reply must pass its own state check
 * and equal the expected notification. The self link in its body must match the request path.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

public class ReadAggregatedNotificationValidator<T extends ReadAggregatedNotificationContext>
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
			// The self href comes from the notification's own _links, so a reply without links or
			// without a self entry throws inside the try and is reported as a failed links check.
			LinksValidation.validateLinks(returnedAggregatedNotification.get_links().getSelf().getHref(), context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
					this.getClass().getSimpleName()), e);
		}

	}

}
