/*
 * Holds a GET for the history of user notifications for aggregation and has the same shape as the
 * single read context. The expected notification arrives through assisted injection, the returned
 * one is stored later, and 200 with GET is preset in the constructor. No content type is set,
 * which leaves the inherited default.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class ReadHistoryUserNotificationForAggregationContext extends NotificationsContext {

	private AggregatedNotification expectedAggregatedNotification;
	/**
	 * Null until a caller stores the response, so reading it before then yields null.
	 */
	private AggregatedNotification returnedAggregatedNotification;

	@Inject
	public ReadHistoryUserNotificationForAggregationContext(@Assisted AggregatedNotification expectedAggregatedNotification) throws Exception {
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
