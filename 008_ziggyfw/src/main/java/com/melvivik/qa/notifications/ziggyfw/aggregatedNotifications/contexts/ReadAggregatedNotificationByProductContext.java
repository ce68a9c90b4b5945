/*
 * Prepares a GET that reads aggregated notifications by recipientId and productType and keeps both
 * sides of a comparison. The expected notification comes in through assisted injection, and the
 * returned one starts as a fresh instance from a Guice provider. Unlike the single-item read
 * contexts, it extends the list context typed to AggregatedNotification. No expected content type
 * is set, so the inherited default applies.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;

public class ReadAggregatedNotificationByProductContext extends NotificationsListContext<AggregatedNotification> {

	private String recipientId;
	private String productType;
	private AggregatedNotification returnedAggregatedNotification;
	private AggregatedNotification expectedAggregatedNotification;

	@Inject
	public ReadAggregatedNotificationByProductContext(@Assisted AggregatedNotification expectedAggregatedNotification,
			Provider<AggregatedNotification> aggregatedNotificationProvider) throws Exception {
		setExpectedAggregatedNotification(expectedAggregatedNotification);
		// Because the returned object is created up front, getReturnedAggregatedNotification is
		// non-null right after construction, so code that fills it in place needs no null check.
		setReturnedAggregatedNotification(aggregatedNotificationProvider.get());
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	// =================================== GETTERS ~ SETTERS ===================================// 

	public AggregatedNotification getExpectedAggregatedNotification() {
		return expectedAggregatedNotification;
	}

	public void setExpectedAggregatedNotification(
			AggregatedNotification expectedAggregatedNotification) {
		this.expectedAggregatedNotification = expectedAggregatedNotification;
	}

	public AggregatedNotification getReturnedAggregatedNotification() {
		return returnedAggregatedNotification;
	}

	public void setReturnedAggregatedNotification(AggregatedNotification returnedAggregatedNotification) {
		this.returnedAggregatedNotification = returnedAggregatedNotification;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}

}
