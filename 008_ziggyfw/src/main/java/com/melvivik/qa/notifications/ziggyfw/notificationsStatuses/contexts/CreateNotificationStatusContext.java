/*
 * Carries the data for a POST that creates a notification status. It holds the status the test
 * expects, a status object from the injected provider for the reply, and optional providers and
 * channels strings. The constructor sets POST, HTTP 201 and a JSON UTF-8 content type, and every
 * field can be read or replaced through its accessors.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationStatus;

/**
 * 
 * A context to create a new {@link NotificationStatus}.
 *
 */
public class CreateNotificationStatusContext extends NotificationsContext {
	private NotificationStatus returnedNotificationStatus;
	private NotificationStatus expectedNotificationStatus;
	private String providers;
	private String channels;

	@Inject
	public CreateNotificationStatusContext(
			@Assisted NotificationStatus expectedNotificationStatus, Provider<NotificationStatus> notificationsStatusesProvider)
					throws Exception {
		setExpectedNotificationStatus(expectedNotificationStatus);
		// The returned status is taken from the provider during construction, so an object to hold
		// the reply exists before any request is sent.
		setReturnedNotificationStatus(notificationsStatusesProvider.get());

		setExpectedHttpResponseCode(201);
		// The expected content type includes the charset, so the whole string, UTF-8 part
		// included, is what gets recorded.
		setExpectedResponseContentType("application/json; charset=UTF-8");

		// Set request method.
		setRequestMethod("POST");
	}

	public NotificationStatus getReturnedNotificationStatus() {
		return returnedNotificationStatus;
	}

	public void setReturnedNotificationStatus(NotificationStatus returnedNotificationStatus) {
		this.returnedNotificationStatus = returnedNotificationStatus;
	}

	public NotificationStatus getExpectedNotificationStatus() {
		return expectedNotificationStatus;
	}

	public void setExpectedNotificationStatus(NotificationStatus expectedNotificationStatus) {
		this.expectedNotificationStatus = expectedNotificationStatus;
	}

	public String getProviders() {
		return providers;
	}

	public void setProviders(String providers) {
		this.providers = providers;
	}

	public String getChannels() {
		return channels;
	}

	public void setChannels(String channels) {
		this.channels = channels;
	}
}
