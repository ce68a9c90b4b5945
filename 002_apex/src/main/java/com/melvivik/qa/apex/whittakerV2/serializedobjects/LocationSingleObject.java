/*
 * Plain bean of seven string fields. It has only the implicit no-argument constructor, so each
 * value is filled one by one through its setter. Nothing is checked or converted, so any field
 * left unset stays null.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * A typed postal address of a user profile, an education or an employment entry.
 */
public class LocationSingleObject {

	private String type;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String country;
	/**
	 * Held as text, so leading zeros, letters and spaces in a postal code are kept exactly as
	 * given.
	 */
	private String postalCode;

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress1() {
		return this.address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return this.address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
}
