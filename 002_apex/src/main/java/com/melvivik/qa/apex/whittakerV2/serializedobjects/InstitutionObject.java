/*
 * A mutable bean with a single field, set through the one-argument constructor or the setter, and
 * null otherwise.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * The institution of a user profile, by organization name.
 */
public class InstitutionObject {

	private String organizationName;

	public InstitutionObject() {
	}

	public InstitutionObject(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrganizationName() {
		return this.organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
}
