/*
 * Describes one DELETE call on an aggregated notification. The constructor receives the target
 * through assisted injection and presets the method, an expected 204 status and no expected
 * content type, so the caller only adds credentials before sending. The deleteById flag is stored
 * here for whoever builds the request to read.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class DeleteAggregatedNotificationContext extends NotificationsContext {

	private boolean deleteById;
	private AggregatedNotification aggregatedNotification;

	@Inject
	public DeleteAggregatedNotificationContext(@Assisted AggregatedNotification aggregatedNotification) throws Exception {
		setAggregatedNotification(aggregatedNotification);
		setRequestMethod("DELETE");
		setExpectedHttpResponseCode(204);	
		// Null fits a 204 reply, which carries no body.
		setExpectedResponseContentType(null);
	}

	// =================================== GETTERS ~ SETTERS ===================================// 

	public AggregatedNotification getAggregatedNotification() {
		return aggregatedNotification;
	}

	public void setAggregatedNotification(AggregatedNotification aggregatedNotification) {
		this.aggregatedNotification = aggregatedNotification;
	}

	public boolean isDeleteById() {
		return deleteById;
	}

	public void setDeleteById(boolean deleteById) {
		this.deleteById = deleteById;
	}

}
