/*
 * Describes reading one subscription and expects HTTP 200. The subscription the test expects
 * arrives through assisted injection. A fresh provider-made Subscription is kept as the returned
 * one, to be filled from the response. Authorization signs only the expected subscription's id.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

public class ReadSubscriptionContext extends SubPubContext {

	private Subscription returnedSubscription;
	private Subscription expectedSubscription;

	@Inject
	public ReadSubscriptionContext(@Assisted Subscription expectedSubscription, Provider<Subscription> subscriptionProvider) {
		super();
		// The returned subscription starts as a provider-created instance, not null.
		setReturnedSubscription(subscriptionProvider.get());
		this.expectedSubscription = expectedSubscription;
		setExpectedHttpResponseCode(200);
	}

	public Subscription getReturnedSubscription() {
		return returnedSubscription;
	}

	public void setReturnedSubscription(Subscription returnedSubscription) {
		this.returnedSubscription = returnedSubscription;
	}

	public Subscription getExpectedSubscription() {
		return expectedSubscription;
	}

	public void setExpectedSubscription(Subscription expectedSubscription) {
		this.expectedSubscription = expectedSubscription;
	}

	public String getAuthorizationString() throws Exception {
		// Reads the id from the expected subscription, not the returned one.
		String payload = getExpectedSubscription().getId();
		return super.getAuthorizationString(payload);
	}
	
}
