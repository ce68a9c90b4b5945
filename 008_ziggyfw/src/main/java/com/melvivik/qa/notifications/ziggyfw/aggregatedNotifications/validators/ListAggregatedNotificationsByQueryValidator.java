package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ListAggregatedNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.Comparator;
import java.util.List;

public class ListAggregatedNotificationsByQueryValidator<T extends ListAggregatedNotificationsByQueryContext>
		implements Validator<T> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate(T context) throws ValidationException {
		// sort expected and returned items by ID
		List<AggregatedNotification> expected = context.getExpectedAggregatedNotifications();
		List<AggregatedNotification> returned = context.getReturnedItems();

		// Both lists are sorted in place, so the context's own lists are reordered. A null id
		// makes the comparator throw NullPointerException. Items are then paired by position.
		expected.sort(Comparator.comparing(Item::getId));
		returned.sort(Comparator.comparing(Item::getId));
		// items are compared only when the counts match
		if (context.getReturnedItems().size() == context.getExpectedAggregatedNotifications().size()) {
			// validate each of the returned aggregated notifications against the expected one
			for (int i = 0; i < expected.size(); i++) {
				// After sorting, index i pairs items by position. When the id sets differ,
				// unrelated items are compared.
				AggregatedNotification returnedAggregatedNotificationItem = context.getReturnedItems().get(i);
				// verify all required fields are present and not null
				returnedAggregatedNotificationItem.validateState();
				AggregatedNotification expectedAggregatedNotification = context.getExpectedAggregatedNotifications()
						.get(i);
				// verify expected aggregated notification equals returned aggregated notification
				expectedAggregatedNotification.validateEquals(returnedAggregatedNotificationItem, false);
			}
		} else {
			throw new ValidationException("Expected " + expected.size()
					+ " aggregated notifications but " + returned.size() + " were returned");
		}
	}

}
