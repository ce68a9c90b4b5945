/*
 * A mutable bean filled field by field before it is sent. Unset strings stay null, while
 * tosAccepted is a primitive boolean and so defaults to false rather than being absent.
 */
package com.melvivik.qa.apex.serializedobjects;

/**
 * Request body that activates an invited identity with its names and a password.
 */
public class NewActivationObject {

	private String firstName;
	private String lastName;
	private String password;
	/**
	 * Stored as given; the class does not compare it with password.
	 */
	private String passwordConfirmation;
	private boolean tosAccepted;

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordConfirmation() {
		return this.passwordConfirmation;
	}

	public void setPasswordConfirmation(String passwordConfirmation) {
		this.passwordConfirmation = passwordConfirmation;
	}

	public boolean isTosAccepted() {
		return this.tosAccepted;
	}

	public void setTosAccepted(boolean tosAccepted) {
		this.tosAccepted = tosAccepted;
	}
}
