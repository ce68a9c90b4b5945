/*
 * Builds a POST request that creates a subscription. The callback URL, WSDL URI and comma-joined
 * tags of a Subscription are sent as URL-encoded form fields, along with an AUTHORIZATION field
 * that signs those same values. As an UndoableContext, it returns an UnsubscribeContext for the
 * same subscription, obtained from the injected factory.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.factories.SubPubContextFactory;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SubscribeContext extends SubPubContext implements UndoableContext<UnsubscribeContext> {

	private Subscription subscription;
	/**
	 * Defaults to true. This class only stores and exposes it.
	 */
	private boolean failOnDuplicate;
	
	private final SubPubContextFactory subPubContextFactory;
	
	@Inject
	public SubscribeContext(Subscription subscription, SubPubContextFactory subPubContextFactory) throws Exception {
		super();
		this.subPubContextFactory = subPubContextFactory;
		setFailOnDuplicate(true);
		setRequestContentType("application/x-www-form-urlencoded; charset=ASCII");
		setRequestMethod("POST");
		setSubscription(subscription);
	}
	
	/**
	 * The form field order differs from the signed order only in that AUTHORIZATION sits between
	 * WSDL-URI and TAGS. The signature is computed at the time of this call.
	 */
	public HttpEntity getMessageAsHttpEntity() throws Exception {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("CALLBACK-URL", getSubscription().getCallbackUrl()));
		nvps.add(new BasicNameValuePair("WSDL-URI", getSubscription().getWsdlUri()));
		nvps.add(new BasicNameValuePair("AUTHORIZATION", getAuthorizationString()));
		nvps.add(new BasicNameValuePair("TAGS", StringUtils.join(getSubscription().getTagsTokenized(), ',')));
		return new UrlEncodedFormEntity(nvps);
	}
	
	/**
	 * Appends callback URL, WSDL URI and comma-joined tag tokens with no separators. For example,
	 * callback "cb", WSDL "ws" and tokens ["a", "b"] sign "cbwsa,b". A null callback or WSDL value
	 * is appended as "null".
	 */
	public String getAuthorizationString() throws Exception {
		String payload = "";
		payload += getSubscription().getCallbackUrl();
		payload += getSubscription().getWsdlUri();
		payload += StringUtils.join(getSubscription().getTagsTokenized(), ',');
		return super.getAuthorizationString(payload);
	}

	public Subscription getSubscription() {
		return subscription;
	}

	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
	}

	public boolean getFailOnDuplicate() {
		return failOnDuplicate;
	}

	public void setFailOnDuplicate(boolean failOnDuplicate) {
		this.failOnDuplicate = failOnDuplicate;
	}

	@Override
	public  UnsubscribeContext getUndoContext() {
		// Passes the same Subscription reference, so the undo request reflects whatever the
		// subscription holds when this method is called.
		UnsubscribeContext unsubscribeContext = subPubContextFactory.createUnsubscribeContext(getSubscription());
		return unsubscribeContext;
	}
}
