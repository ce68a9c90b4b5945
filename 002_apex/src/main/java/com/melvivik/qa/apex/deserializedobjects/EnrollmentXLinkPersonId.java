package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Link from an enrollment to its person record and that person's identity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentXLinkPersonId {

	private String id;
	private String identityId;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdentityId() {
		return this.identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}
}
