package com.melvivik.qa.apex.deserializedobjects.courseregistration;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the course registrations of a course section or an enrollment in a data array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseRegistrationTopLevelMessageObject {

	private CourseRegistrationDataObject[] data;

	public CourseRegistrationDataObject[] getData() {
		return this.data;
	}

	public void setData(CourseRegistrationDataObject[] data) {
		this.data = data;
	}
}
