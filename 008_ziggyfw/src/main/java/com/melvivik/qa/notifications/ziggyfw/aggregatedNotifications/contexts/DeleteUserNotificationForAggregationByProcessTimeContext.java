/*
 * Carries the settings for a DELETE that removes user notifications for aggregation by process
 * time. The constructor presets the method, an expected 202 status and no content type, and the
 * caller supplies processTime.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class DeleteUserNotificationForAggregationByProcessTimeContext extends NotificationsContext {

	private String processTime;
	private AggregatedNotification returnedAggregatedNotification;

	@Inject
	public DeleteUserNotificationForAggregationByProcessTimeContext() throws Exception {		
		// A 202 Accepted status only says the server took the request for processing, so matching
		// it does not prove the delete has finished.
		setExpectedHttpResponseCode(202);	
		setExpectedResponseContentType(null);
		setRequestMethod("DELETE");
	}

	// =================================== GETTERS ~ SETTERS ===================================// 

	public AggregatedNotification getReturnedAggregatedNotification() {
		return returnedAggregatedNotification;
	}

	public void setReturnedAggregatedNotification(AggregatedNotification returnedAggregatedNotification) {
		this.returnedAggregatedNotification = returnedAggregatedNotification;
	}

	public String getProcessTime() {
		return processTime;
	}

	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}

}
