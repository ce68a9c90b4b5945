/*
 * Builds an emulated delivery message that is sent as a form-encoded POST. The constructor sets
 * default content types, the request method, the inherited address and fresh random ids. The
 * caller then sets the message type and payload before asking for the authorization string or the
 * HTTP entity. getMessageAsHttpEntity packs every field, plus an authorization string, into form
 * pairs whose names match the keys that Delivery.deserialize reads. The inherited address is
 * computed again whenever Guice injects a configuration.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts.emulation;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubPubContext;
import com.melvivik.qa.subpub.ziggyfw.datastructures.IPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class EmulatedMessageContext extends SubPubContext {

	private String callbackPath;
	private UUID deliveryAttemptId;
	private String messageType;
	private UUID messageId;
	private IPayload payload;
	private String payloadContentType;
	String configNamespace;
	
	@Inject
	public EmulatedMessageContext(String configNamespace) throws Exception {
		super(configNamespace);
		setPayloadContentType("application/json");
		setRequestMethod("POST");
		// The address is derived from whatever the superclass holds during construction.
		// setConfiguration repeats this after Guice runs method injection, which happens after the
		// constructor.
		super.setAddress();
		// Every new instance gets its own attempt and message ids, so two constructed messages
		// never share them.
		setDeliveryAttemptId(UUID.randomUUID());
		setMessageId(UUID.randomUUID());
		// Only the expected response type carries a charset; the outgoing payload content type
		// stays plain "application/json".
		setExpectedResponseContentType("application/json; charset=UTF-8");
	}
	
	@Override
	@Inject
	public void setConfiguration(Configuration configuration) {
		super.setConfiguration(configuration);
		// Re-derives the address so that it reflects the configuration just injected rather than
		// the one present at construction.
		super.setAddress();
	}

	/**
	 * The constructor already assigns random ids. The two setters here replace them with new
	 * random UUIDs, so the result has the same shape as a plain construction.
	 */
	public static EmulatedMessageContext createRandomEmulatedMessageContext(String configNamespace) throws Exception {
		EmulatedMessageContext context = new EmulatedMessageContext(configNamespace);
		context.setDeliveryAttemptId(UUID.randomUUID());
		context.setMessageId(UUID.randomUUID());
		return context;
	}
	
	public String getAuthorizationString() throws Exception {
		// The payload must already be set, because it is dereferenced here. Fields are joined with
		// no separator, and a null message type appears as the text "null". With id "abc", type
		// "T", content type "application/json" and payload "{}", the input becomes
		// "abcTapplication/json{}". Delivery.validateState rebuilds the same four fields in the
		// same order, prefixed with a timestamp.
		String payload = getMessageId() + getMessageType() + getPayloadContentType() + getPayload().getPayloadString();
		return getAuthorizationString(payload);
	}
	
	public String getCallbackPath() {
		return callbackPath;
	}

	public void setCallbackPath(String callbackPath) {
		this.callbackPath = callbackPath;
	}

	public UUID getDeliveryAttemptId() {
		return deliveryAttemptId;
	}

	public void setDeliveryAttemptId(UUID deliveryAttemptId) {
		this.deliveryAttemptId = deliveryAttemptId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public UUID getMessageId() {
		return messageId;
	}

	public void setMessageId(UUID messageId) {
		this.messageId = messageId;
	}

	public IPayload getPayload() {
		return payload;
	}

	public void setPayload(IPayload payload) {
		this.payload = payload;
	}

	public String getPayloadContentType() {
		return payloadContentType;
	}

	public void setPayloadContentType(String payloadContentType) {
		this.payloadContentType = payloadContentType;
	}
	
	public HttpEntity getMessageAsHttpEntity() throws Exception {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("DELIVERY-ATTEMPT-ID", getDeliveryAttemptId().toString()));
        nvps.add(new BasicNameValuePair("MESSAGE-TYPE", getMessageType()));
        nvps.add(new BasicNameValuePair("MESSAGE-ID", getMessageId().toString()));
        // The authorization is computed again on each call to this method.
        nvps.add(new BasicNameValuePair("AUTHORIZATION", getAuthorizationString()));
        nvps.add(new BasicNameValuePair("AUTHORIZATION-DELIMITER", getAuthorizationDelimiter()));
        nvps.add(new BasicNameValuePair("PAYLOAD", getPayload().getPayloadString()));
        nvps.add(new BasicNameValuePair("PAYLOAD-CONTENT-TYPE", getPayloadContentType()));
        // No charset argument is given, so the library's default content charset encodes the form.
        return new UrlEncodedFormEntity(nvps);
	}
}
