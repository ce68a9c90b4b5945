/*
 * Models a delivery on the receiving side, with every field held as a string. deserialize decodes
 * a URL-encoded form body into the fields. isEmpty reports whether nothing non-blank arrived.
 * validateEquals compares against another Delivery field by field and throws on the first
 * mismatch. validateState splits the authorization token, recomputes a CMAC over the timestamp and
 * message fields, and compares the two. The injected CmacHelper and Configuration are used only by
 * validateState.
 */
package com.melvivik.qa.subpub.ziggyfw.datastructures;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.cmac.helpers.CmacHelper;
import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubPubContext;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class Delivery extends Validatable {

	private String attemptId;
	private String messageType;
	private String messageId;
	private String authorization;
	private String authorizationDelimiter;
	private String payload;
	private String payloadContentType;
	
	private final CmacHelper cmacHelper;
	private final Configuration configuration;
	
	@Inject
	public Delivery(CmacHelper cmacHelper, Configuration configuration) {

		this.cmacHelper = cmacHelper;
		this.configuration = configuration;
	}
	
	public void deserialize(String body) throws IOException {
		
		// URLEncodedUtils.parse decodes percent escapes and '+'. Unknown keys fall through the
		// switch and are ignored, and a key that appears twice keeps its last value.
		StringEntity entity = new StringEntity(body, ContentType.APPLICATION_FORM_URLENCODED);
		List<NameValuePair> nameValuePairs = URLEncodedUtils.parse(entity);
		for (NameValuePair nameValuePair : nameValuePairs) {
			switch (nameValuePair.getName()) {
				case "DELIVERY-ATTEMPT-ID":
					setAttemptId(nameValuePair.getValue());
					break;
				case "MESSAGE-TYPE":
					setMessageType(nameValuePair.getValue());
					break;
				case "MESSAGE-ID":
					setMessageId(nameValuePair.getValue());
					break;
				case "AUTHORIZATION":
					setAuthorization(nameValuePair.getValue());
					break;
				case "AUTHORIZATION-DELIMITER":
					setAuthorizationDelimiter(nameValuePair.getValue());
					break;
				case "PAYLOAD":
					setPayload(nameValuePair.getValue());
					break;
				case "PAYLOAD-CONTENT-TYPE":
					setPayloadContentType(nameValuePair.getValue());
					break;
			}
		}
	}
	
	public String getAttemptId() {
		return attemptId;
	}

	public void setAttemptId(String attemptId) {
		this.attemptId = attemptId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public String getAuthorizationDelimiter() {
		return authorizationDelimiter;
	}

	public void setAuthorizationDelimiter(String authorizationDelimiter) {
		this.authorizationDelimiter = authorizationDelimiter;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getPayloadContentType() {
		return payloadContentType;
	}

	public void setPayloadContentType(String payloadContentType) {
		this.payloadContentType = payloadContentType;
	}

	@Override
	public boolean isEmpty() {
		// Returns true only when all seven fields are null, empty or whitespace. The nested checks
		// amount to one conjunction. A body containing only AUTHORIZATION-DELIMITER="|" is
		// therefore not empty.
		if (!(StringUtils.isNotBlank(getPayload()) ||
			  StringUtils.isNotBlank(getPayloadContentType()) ||
			  StringUtils.isNotBlank(getAttemptId()))) {
			
			if (!(StringUtils.isNotBlank(getMessageType()) ||
				  StringUtils.isNotBlank(getMessageId()) ||
				  StringUtils.isNotBlank(getAuthorization()) || 
				  StringUtils.isNotBlank(getAuthorizationDelimiter()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {

		// A non-Delivery argument fails this cast with ClassCastException. EqualsBuilder stays
		// false once it turns false, but each block throws at once, so only the first differing
		// field in this order is reported. When the flag is false, fields that are null on this
		// expected object are skipped.
		Delivery delivery = (Delivery) obj;
		EqualsBuilder eb = new EqualsBuilder();
		if (validateFieldsThatAreNullOnThis || getAttemptId() != null) {
			eb.append(getAttemptId(), delivery.getAttemptId());
			if (!eb.isEquals()) {
				throw new ValidationException("AttemptId", getAttemptId(), delivery.getAttemptId());
			}
		}
		if (validateFieldsThatAreNullOnThis || getMessageType() != null) {
			eb.append(getMessageType(), delivery.getMessageType());
			if (!eb.isEquals()) {
				throw new ValidationException("MessageType", getMessageType(), delivery.getMessageType());
			}
		}
		if (validateFieldsThatAreNullOnThis || getMessageId() != null) {
			eb.append(getMessageId(), delivery.getMessageId());
			if (!eb.isEquals()) {
				throw new ValidationException("MessageId", getMessageId(), delivery.getMessageId());
			}
		}
		if (validateFieldsThatAreNullOnThis || getAuthorization() != null) {
			eb.append(getAuthorization(), delivery.getAuthorization());
			if (!eb.isEquals()) {
				throw new ValidationException("Authorization", getAuthorization(), delivery.getAuthorization());
			}
		}
		if (validateFieldsThatAreNullOnThis || getAuthorizationDelimiter() != null) {
			eb.append(getAuthorizationDelimiter(), delivery.getAuthorizationDelimiter());
			if (!eb.isEquals()) {
				throw new ValidationException("AuthorizationDelimiter", getAuthorizationDelimiter(), delivery.getAuthorizationDelimiter());
			}
		}
		if (validateFieldsThatAreNullOnThis || getPayload() != null) {
			eb.append(getPayload(), delivery.getPayload());
			if (!eb.isEquals()) {
				throw new ValidationException("Payload", getPayload(), delivery.getPayload());
			}
		}
		if (validateFieldsThatAreNullOnThis || getPayloadContentType() != null) {
			eb.append(getPayloadContentType(), delivery.getPayloadContentType());
			if (!eb.isEquals()) {
				throw new ValidationException("PayloadContentType", getPayloadContentType(), delivery.getPayloadContentType());
			}
		}
	}

	@Override
	public void validateState() throws ValidationException {
		
		try {
			String configNamespace = configuration.getConfigNamespace(SubPubContext.class);
			// String.split takes a regular expression. A bare "|" would split between every
			// character, so it is escaped. Any other delimiter is used as a pattern exactly as
			// given.
			String[] tokenParts = getAuthorization().split(getAuthorizationDelimiter().equals("|") ? "\\" + getAuthorizationDelimiter() : getAuthorizationDelimiter());
			// The token layout is assumed to be at least three parts: part 0 is ignored, part 1 is
			// the timestamp and part 2 is the CMAC. For example, "x|T1|abc" with delimiter "|"
			// gives timestamp "T1" and CMAC "abc".
			String tokenTimestamp = tokenParts[1];
			String tokenCmac = tokenParts[2];
			// Uses the same field order as EmulatedMessageContext's authorization input, with the
			// token timestamp prepended. Null fields appear as "null".
			String authenticationData = tokenTimestamp + getMessageId() + getMessageType() + getPayloadContentType() + getPayload();
			// The key is read from "principal/key" under the namespace configured for
			// SubPubContext, and the data is encoded as UTF-8.
			String cmac = cmacHelper.generateCmac(configuration.getString(configNamespace, "principal/key", ""), "UTF-8", authenticationData);
			if (!tokenCmac.equals(cmac)) {
				throw new ValidationException("Token CMAC", cmac, tokenCmac);
			}
		} catch (Exception e) {
			throw new ValidationException("Error validating CMAC", e);
		}
	}
}
