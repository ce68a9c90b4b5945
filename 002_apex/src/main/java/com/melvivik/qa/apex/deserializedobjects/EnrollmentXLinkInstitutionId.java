/*
 * Jackson fills id and name from the link's JSON and skips every other key; a key that is absent
 * leaves its field null.
 */
package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Link from an enrollment to its institution.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentXLinkInstitutionId {

	private String id;
	private String name;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
