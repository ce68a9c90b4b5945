/*
 * Pairs a type with a number. Either constructor fills both fields, and the number stays a string,
 * so spaces, dashes or a leading plus sign are kept as given.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One typed phone number of a user profile.
 */
public class PhoneNumberSingleObject {

	private String type;
	private String number;

	public PhoneNumberSingleObject() {
	}

	public PhoneNumberSingleObject(String type, String number) {
		this.type = type;
		this.number = number;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumber() {
		return this.number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
