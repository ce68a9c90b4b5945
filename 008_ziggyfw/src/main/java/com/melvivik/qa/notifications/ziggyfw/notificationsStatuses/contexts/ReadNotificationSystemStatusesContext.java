/*
 * Holds a GET that reads notification system statuses and sets HTTP 200 as the expected code. It
 * keeps the expected statuses, passed in through assisted injection, next to a returned list that
 * starts empty. Unlike the create context, this constructor sets no response content type.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationSystemStatus;

import java.util.ArrayList;
import java.util.List;

public class ReadNotificationSystemStatusesContext extends NotificationsListContext<NotificationSystemStatus> {
	private List<NotificationSystemStatus> returnedNotificationSystemStatuses;
	private List<NotificationSystemStatus> expectedNotificationSystemStatuses;

	@Inject
	public ReadNotificationSystemStatusesContext(@Assisted List<NotificationSystemStatus> expectedNotificationSystemStatuses)
			throws Exception {
		// Starting with an empty list instead of null lets the returned list be read or appended
		// to before any setter replaces it.
		this.returnedNotificationSystemStatuses = new ArrayList<NotificationSystemStatus>();

		// The caller's list is kept by reference, not copied.
		setExpectedNotificationSystemStatuses(expectedNotificationSystemStatuses);

		setExpectedHttpResponseCode(200);

		// Set request method.
		setRequestMethod("GET");
	}

	public List<NotificationSystemStatus> getReturnedNotificationSystemStatuses() {
		return returnedNotificationSystemStatuses;
	}

	public void setReturnedNotificationSystemStatuses(List<NotificationSystemStatus> returnedNotificationSystemStatusses) {
		this.returnedNotificationSystemStatuses = returnedNotificationSystemStatusses;
	}

	public List<NotificationSystemStatus> getExpectedNotificationSystemStatuses() {
		return expectedNotificationSystemStatuses;
	}

	public void setExpectedNotificationSystemStatuses(List<NotificationSystemStatus> expectedNotificationSystemStatusses) {
		this.expectedNotificationSystemStatuses = expectedNotificationSystemStatusses;
	}
}
