package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Id and name of one institution role, such as Instructor or Student.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionRoleObject {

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
