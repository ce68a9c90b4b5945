/*
 * Holds a type and a body as two plain strings. The empty constructor with setters and the
 * two-argument constructor fill the same fields, and neither checks the values.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One typed interest of a user profile.
 */
public class InterestSingleObject {

	private String type;
	private String body;

	public InterestSingleObject() {
	}

	public InterestSingleObject(String type, String body) {
		this.type = type;
		this.body = body;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
