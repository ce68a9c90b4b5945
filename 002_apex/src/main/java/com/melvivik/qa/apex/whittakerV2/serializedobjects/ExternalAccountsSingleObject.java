/*
 * A mutable bean; the two-argument constructor takes type before info, while the empty one leaves
 * both fields null.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One typed external account of a user profile.
 */
public class ExternalAccountsSingleObject {

	private String type;
	private String info;

	public ExternalAccountsSingleObject() {
	}

	public ExternalAccountsSingleObject(String type, String info) {
		this.type = type;
		this.info = info;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return this.info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
