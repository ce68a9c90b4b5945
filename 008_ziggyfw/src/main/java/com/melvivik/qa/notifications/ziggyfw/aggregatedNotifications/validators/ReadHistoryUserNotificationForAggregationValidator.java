/*
 * Checks a 200 history read of an aggregated notification for aggregation: the returned
 * notification must pass its state check and then equal the expected one.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;

public class ReadHistoryUserNotificationForAggregationValidator<T extends ReadHistoryUserNotificationForAggregationContext>
		implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {

		AggregatedNotification returnedAggregatedNotification = context.getReturnedAggregatedNotification();
		AggregatedNotification expectedAggregatedNotification = context.getExpectedAggregatedNotification();

		returnedAggregatedNotification.validateState();
		// No links check is made here; the state check runs first, so missing fields fail before
		// the field by field comparison.
		expectedAggregatedNotification.validateEquals(returnedAggregatedNotification, false);

	}

}
