/*
 * Describes a GET that lists provider subscriptions. It takes the expected subscriptions through
 * assisted injection, starts the returned list empty and sets HTTP 200 as the expected code. The
 * provider and channel strings have no default and stay null until their setters are called.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.ProviderSubscription;

import java.util.ArrayList;
import java.util.List;

/**
 * A context to list {@link ProviderSubscription}s for a channel.
 *
 */
public class ListProviderSubscriptionContext extends NotificationsListContext<ProviderSubscription> {
	private List<ProviderSubscription> expectedProviderSubscriptions;
	private List<ProviderSubscription> returnedProviderSubscriptions;
	private String provider;
	private String channel;

	@Inject
	public ListProviderSubscriptionContext(
			@Assisted List<ProviderSubscription> expectedAggregatedNotifications)
					throws Exception {
		// The returned list starts empty rather than null, so it can be read or appended to right
		// away. Calling setReturnedProviderSubscriptions replaces the whole list instead of adding
		// to it.
		this.returnedProviderSubscriptions = new ArrayList<ProviderSubscription>();

		// The expected list is stored by reference and not copied, so later changes the caller
		// makes to that list show up here.
		setExpectedProviderSubscriptions(expectedAggregatedNotifications);

		setExpectedHttpResponseCode(200);

		// Set request method.
		setRequestMethod("GET");
	}

	public List<ProviderSubscription> getExpectedProviderSubscriptions() {
		return expectedProviderSubscriptions;
	}

	public void setExpectedProviderSubscriptions(List<ProviderSubscription> expectedProviderSubscriptions) {
		this.expectedProviderSubscriptions = expectedProviderSubscriptions;
	}

	public List<ProviderSubscription> getReturnedProviderSubscriptions() {
		return returnedProviderSubscriptions;
	}

	public void setReturnedProviderSubscriptions(List<ProviderSubscription> returnedProviderSubscriptions) {
		this.returnedProviderSubscriptions = returnedProviderSubscriptions;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
