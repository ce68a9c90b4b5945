package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One enrollment of the calling user as the Whittaker "me" route lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WhittakerMeEnrollmentsObject {

	private String id;
	private String institutionRoleId;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstitutionRoleId() {
		return this.institutionRoleId;
	}

	public void setInstitutionRoleId(String institutionRoleId) {
		this.institutionRoleId = institutionRoleId;
	}
}
