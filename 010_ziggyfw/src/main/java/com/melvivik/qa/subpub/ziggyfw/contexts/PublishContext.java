/*
 * Builds a POST request that publishes one message as URL-encoded form fields: client, system,
 * realm, message type, payload, content type and tags. The constructor sets defaults for client,
 * client string and realm. System, sub-system, message type, content type and payload start null.
 * getMessageAsHttpEntity and getAuthorizationString both call getPayload().getPayloadString(), so
 * a payload must be set first or they throw NullPointerException. The AUTHORIZATION field is
 * recomputed on each call from the current field values.
 */
package com.melvivik.qa.subpub.ziggyfw.contexts;

import com.melvivik.qa.subpub.ziggyfw.datastructures.ContextTag;
import com.melvivik.qa.subpub.ziggyfw.datastructures.IPayload;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PublishContext extends SubPubContext {

	private String client;
	private String clientString;
	private String system;
	private String subSystem;
	private String realm;
	private String messageType;
	private String payloadContentType;
	private IPayload payload;
	/**
	 * Starts as an empty list, so with no tags the TAGS field and the signed tag part are both the
	 * empty string.
	 */
	private List<ContextTag> tags;
	
	private String returnedMessageId;
	
	public PublishContext() throws Exception {
		super();
		tags = new ArrayList<ContextTag>();
		setRequestMethod("POST");
		setClient("Ziggy");
		setClientString("framework");
		setRealm("*");
	}

	public String getClient() {
		return client;
	}

	public String getClientString() {
		return clientString;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getRealm() {
		return realm;
	}

	public String getSubSystem() {
		return subSystem;
	}

	public String getSystem() {
		return system;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setClientString(String clientString) {
		this.clientString = clientString;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public List<ContextTag> getTags() {
		return tags;
	}
	
	/**
	 * Each tag becomes "name:value". For example, a tag with name region and value eu yields
	 * "region:eu". Callers join these strings with commas.
	 */
	public List<String> getTagsTokenized() {
		List<String> tags = new ArrayList<>();
		
		for (ContextTag tag : getTags()) {
			tags.add(tag.getName() + ":" + tag.getValue());
		}
		
		return tags;
		
	}

	public void setTags(List<ContextTag> tags) {
		this.tags = tags;
	}

	/**
	 * The AUTHORIZATION value is computed here, at build time. Changing any field afterwards
	 * leaves this entity carrying a signature over the old values.
	 */
	public HttpEntity getMessageAsHttpEntity() throws Exception {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("CLIENT", getClient()));
		nvps.add(new BasicNameValuePair("CLIENT-STRING", getClientString()));
		nvps.add(new BasicNameValuePair("MESSAGE-TYPE", getMessageType()));
		nvps.add(new BasicNameValuePair("SYSTEM", getSystem()));
		nvps.add(new BasicNameValuePair("SUB-SYSTEM", getSubSystem()));
		nvps.add(new BasicNameValuePair("REALM", getRealm()));
		nvps.add(new BasicNameValuePair("AUTHORIZATION", getAuthorizationString()));
		nvps.add(new BasicNameValuePair("PAYLOAD", getPayload().getPayloadString()));
		nvps.add(new BasicNameValuePair("PAYLOAD-CONTENT-TYPE", getPayloadContentType()));
		nvps.add(new BasicNameValuePair("TAGS", StringUtils.join(getTagsTokenized(), ',')));
		return new UrlEncodedFormEntity(nvps);
	}

	public String getReturnedMessageId() {
		return returnedMessageId;
	}

	public void setReturnedMessageId(String returnedMessageId) {
		this.returnedMessageId = returnedMessageId;
	}

	public String getPayloadContentType() {
		return payloadContentType;
	}

	public void setPayloadContentType(String payloadContentType) {
		this.payloadContentType = payloadContentType;
	}

	public IPayload getPayload() {
		return payload;
	}

	public void setPayload(IPayload payload) {
		this.payload = payload;
	}

	/**
	 * Concatenates the values with no separators, in an order that differs from the form: tags
	 * come after realm and before message type. With client Ziggy, client string framework, system
	 * S, sub-system X, realm *, no tags, message type T, content type C and payload P, the signed
	 * text is "ZiggyframeworkSX*TCP". Any null field is appended as the text "null".
	 */
	public String getAuthorizationString() throws Exception {
		String payload = "";
		
		payload += getClient();
		payload += getClientString();
		payload += getSystem();
		payload += getSubSystem();
		payload += getRealm();
		payload += StringUtils.join(getTagsTokenized(), ',');
		payload += getMessageType();
		payload += getPayloadContentType();
		payload += getPayload().getPayloadString();
		
		return super.getAuthorizationString(payload);
	}

}
