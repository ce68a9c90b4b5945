/*
 * Carries the settings for a DELETE of user notifications for aggregation, selected by recipientId
 * and productType, which the caller sets after construction. The constructor presets the method,
 * an expected 202 status and no content type, and returnedAggregatedNotification stays null until
 * something stores a result.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class DeleteUserNotificationForAggregationContext extends NotificationsContext {

	private String recipientId;
	private String productType;
	private AggregatedNotification returnedAggregatedNotification;

	@Inject
	public DeleteUserNotificationForAggregationContext() throws Exception {	
		// 202 Accepted only reports that the server took the request for processing, so the delete
		// may not yet be visible to an immediate read.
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

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

}
