/*
 * A mutable bean for the enrollment request: all seven fields are strings that start null and are
 * stored exactly as set, with no validation or defaulting.
 */
package com.melvivik.qa.apex.serializedobjects;

/**
 * Request body that enrolls a person, by email, in an institution with an institution role.
 */
public class NewEnrollmentObject {

	private String email;
	private String institutionId;
	private String firstName;
	private String lastName;
	/**
	 * role and institutionRoleId are independent fields; setting one leaves the other untouched,
	 * so a caller sets each the request needs.
	 */
	private String role;
	private String sisId;
	private String institutionRoleId;

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInstitutionId() {
		return this.institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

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

	public String getRole() {
		return this.role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getSisId() {
		return this.sisId;
	}

	public void setSisId(String sisId) {
		this.sisId = sisId;
	}

	public String getInstitutionRoleId() {
		return this.institutionRoleId;
	}

	public void setInstitutionRoleId(String institutionRoleId) {
		this.institutionRoleId = institutionRoleId;
	}
}
