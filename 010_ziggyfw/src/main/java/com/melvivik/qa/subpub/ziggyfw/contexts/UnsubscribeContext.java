/*
 * Describes a DELETE request that removes one subscription. It expects HTTP 200 with a plain-text
 * body, kept as returnedMessage. Authorization signs only the subscription id.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

public class UnsubscribeContext extends SubPubContext {

	private Subscription subscription;
	private String returnedMessage;
	
	/**
	 * Starts with an empty Subscription, not null.
	 */
	public UnsubscribeContext() throws Exception {
		super();
		setRequestMethod("DELETE");
		setExpectedResponseContentType("text/plain");
		setExpectedHttpResponseCode(200);
		setSubscription(new Subscription());
		
	}
	
	@Inject
	public UnsubscribeContext(@Assisted Subscription subscription) throws Exception {
		// Chains to the no-argument constructor for the method, content type and status defaults,
		// then replaces its placeholder subscription.
		this();
		setSubscription(subscription);
	}

	public Subscription getSubscription() {
		return subscription;
	}

	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
	}

	public String getReturnedMessage() {
		return returnedMessage;
	}

	public void setReturnedMessage(String returnedMessage) {
		this.returnedMessage = returnedMessage;
	}

	public String getAuthorizationString() throws Exception {
		String payload = getSubscription().getId();
		return super.getAuthorizationString(payload);
	}
	
}
