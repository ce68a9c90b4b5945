package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the institution roles in a data array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionRoleCollection {

	private InstitutionRoleObject[] data;

	public InstitutionRoleObject[] getData() {
		return this.data;
	}

	public void setData(InstitutionRoleObject[] data) {
		this.data = data;
	}
}
