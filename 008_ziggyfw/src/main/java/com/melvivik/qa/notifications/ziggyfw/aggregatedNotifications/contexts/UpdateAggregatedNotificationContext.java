/*
 * Describes a PUT that updates an aggregated notification from a modified Notification and can
 * produce its own undo. After the request runs, the caller stores the returned aggregated
 * notification, location and location id. getUndoContext then builds a DELETE context for that
 * returned notification through the injected factory and carries over the same credentials. The
 * undo is only available once a 200 has been recorded, so callers must run the update and store
 * its result before asking for it.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.Notification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class UpdateAggregatedNotificationContext extends NotificationsContext implements UndoableContext<DeleteAggregatedNotificationContext> {

	private String returnedLocation;
	private String returnedLocationId;
	/**
	 * Kept from injection so getUndoContext can create the matching delete context later.
	 */
	private final NotificationsContextFactory notificationsContextFactory;
	private Notification modifiedNotification;
	private AggregatedNotification returnedAggregatedNotification;

	@Inject
	public UpdateAggregatedNotificationContext(@Assisted Notification modifiedNotification, NotificationsContextFactory notificationsContextFactory) throws Exception {
		this.notificationsContextFactory = notificationsContextFactory;
		setModifiedNotification(modifiedNotification);
		setExpectedHttpResponseCode(200);
		setRequestMethod("PUT");
	}

	// =================================== GETTERS ~ SETTERS ===================================// 

	public AggregatedNotification getReturnedAggregatedNotification() {
		return returnedAggregatedNotification;
	}

	public void setReturnedAggregatedNotification(AggregatedNotification returnedAggregatedNotification) {
		this.returnedAggregatedNotification = returnedAggregatedNotification;
	}

	public Notification getModifiedNotification() {
		return modifiedNotification;
	}

	public void setModifiedNotification(Notification modifiedNotification) {
		this.modifiedNotification = modifiedNotification;
	}

	public String getReturnedLocation() {
		return returnedLocation;
	}

	public void setReturnedLocation(String returnedLocation) {
		this.returnedLocation = returnedLocation;
	}

	public String getReturnedLocationId() {
		return returnedLocationId;
	}

	public void setReturnedLocationId(String returnedLocationId) {
		this.returnedLocationId = returnedLocationId;
	}

	// =================================== UNDO ================================================// 

	@Override
	public DeleteAggregatedNotificationContext getUndoContext() {
		// Any code other than 200, including whatever value holds before the request runs, yields
		// null, so callers must handle a null undo.
		if (this.getReturnedHttpResponseCode() != 200) {
			//return null if the Update has not yet been executed
			return null;
		}
		DeleteAggregatedNotificationContext deleteAggregatedNotificationContext = notificationsContextFactory.getDeleteAggregatedNotificationContext(getReturnedAggregatedNotification());
		// Copies authToken when present and otherwise falls back to authorizationToken, even if
		// that one is also null, so the delete runs with the update's credentials.
		if (this.getAuthToken() != null) {
			deleteAggregatedNotificationContext.setAuthToken(this.getAuthToken());
		}
		else {
			deleteAggregatedNotificationContext.setAuthorizationToken(this.getAuthorizationToken());
		}
		// Targets the notification the server returned rather than the modified one that was sent.
		deleteAggregatedNotificationContext.setAggregatedNotification(getReturnedAggregatedNotification());
		return deleteAggregatedNotificationContext;
	}

}
