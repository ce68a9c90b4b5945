/*
 * Holds a GET for a single aggregated notification. It pairs the expected notification, given
 * through assisted injection, with the returned one, which stays null until set. Only the expected
 * 200 status and the method are preset, and the content type is left to the inherited default.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class ReadAggregatedNotificationContext extends NotificationsContext {

	private AggregatedNotification expectedAggregatedNotification;
	/**
	 * Left null by the constructor, unlike the by-product read context, which fills it from a
	 * provider.
	 */
	private AggregatedNotification returnedAggregatedNotification;

	@Inject
	public ReadAggregatedNotificationContext(@Assisted AggregatedNotification expectedAggregatedNotification) throws Exception {
		setExpectedAggregatedNotification(expectedAggregatedNotification);
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	// =================================== GETTERS ~ SETTERS ===================================// 

	public AggregatedNotification getReturnedAggregatedNotification() {
		return returnedAggregatedNotification;
	}

	public void setReturnedAggregatedNotification(AggregatedNotification returnedAggregatedNotification) {
		this.returnedAggregatedNotification = returnedAggregatedNotification;
	}

	public AggregatedNotification getExpectedAggregatedNotification() {
		return expectedAggregatedNotification;
	}

	public void setExpectedAggregatedNotification(AggregatedNotification expectedAggregatedNotification) {
		this.expectedAggregatedNotification = expectedAggregatedNotification;
	}

}
