package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the course roles in a data array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseRolesMessageObject {

	private CourseRolesInfoObject[] data;

	public CourseRolesInfoObject[] getData() {
		return this.data;
	}

	public void setData(CourseRolesInfoObject[] data) {
		this.data = data;
	}
}
