package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps an enrollment's invitation link, whose text ends in "id=" and the link id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationLinkObject {

	private String data;

	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
