/*
 * A mutable bean; the constructor takes type before email, and the empty constructor leaves both
 * fields null.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One typed email address of a user profile.
 */
public class EmailSingleObject {

	private String type;
	private String email;

	public EmailSingleObject() {
	}

	public EmailSingleObject(String type, String email) {
		this.type = type;
		this.email = email;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
