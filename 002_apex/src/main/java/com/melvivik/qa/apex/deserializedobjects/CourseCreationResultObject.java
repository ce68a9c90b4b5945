package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the course section a course creation request returns in a data field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCreationResultObject {

	private CourseSectionInfoObject data;

	public CourseSectionInfoObject getData() {
		return this.data;
	}

	public void setData(CourseSectionInfoObject data) {
		this.data = data;
	}
}
