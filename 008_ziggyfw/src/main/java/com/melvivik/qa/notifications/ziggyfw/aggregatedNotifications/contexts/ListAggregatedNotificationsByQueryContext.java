/*
 * Holds the expectations for a GET that lists aggregated notifications. The constructor stores the
 * expected list and fixes the expected code at 200 and the method at GET. The start and end dates
 * stay null until their setters are called.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;

import java.util.List;

/**
 * GET context for listing aggregated notifications, optionally limited to runtimes between a
 * start date (after) and an end date (before), holding the list the response should match.
 */
public class ListAggregatedNotificationsByQueryContext extends NotificationsListContext<AggregatedNotification> {

	private List<AggregatedNotification> expectedAggregatedNotifications;
	/**
	 * Null until setStartDate is called. Both dates are plain strings, and nothing here checks
	 * their format.
	 */
	private String startDate;
	private String endDate;

	@Inject
	public ListAggregatedNotificationsByQueryContext(
			@Assisted List<AggregatedNotification> expectedAggregatedNotifications) throws Exception {
		setExpectedAggregatedNotifications(expectedAggregatedNotifications);
		// Fixed at construction, so a test that expects another code must call
		// setExpectedHttpResponseCode afterwards.
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	// =================================== GETTERS ~ SETTERS ===================================//

	public List<AggregatedNotification> getExpectedAggregatedNotifications() {
		return expectedAggregatedNotifications;
	}

	public void setExpectedAggregatedNotifications(List<AggregatedNotification> expectedAggregatedNotifications) {
		// Keeps the caller's list reference, so later changes to that list show up here too.
		this.expectedAggregatedNotifications = expectedAggregatedNotifications;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
