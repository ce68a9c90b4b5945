/*
 * Describes a GET request that lists subscriptions and expects HTTP 200. Results go into a list
 * that starts empty rather than null.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ListSubscriptionsContext extends SubPubContext {
	
	private List<Subscription> returnedSubscriptions;

	public ListSubscriptionsContext() throws Exception {
		super();
		setReturnedSubscriptions(new ArrayList<Subscription>());
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	public List<Subscription> getReturnedSubscriptions() {
		return returnedSubscriptions;
	}

	public void setReturnedSubscriptions(List<Subscription> returnedSubscriptions) {
		this.returnedSubscriptions = returnedSubscriptions;
	}

	/**
	 * Only the principal id is signed, so the CMAC covers the request date string followed by that
	 * id.
	 */
	public String getAuthorizationString() throws Exception {
		String payload = getPrincipal().getId();
		return super.getAuthorizationString(payload);
	}

}
