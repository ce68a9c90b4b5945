package com.melvivik.qa.apex.deserializedobjects.courseregistration;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One course registration and its links to role, course section and enrollment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseRegistrationDataObject {

	private String id;
	private CourseRegistrationXLinksObject xlinks;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CourseRegistrationXLinksObject getXlinks() {
		return this.xlinks;
	}

	public void setXlinks(CourseRegistrationXLinksObject xlinks) {
		this.xlinks = xlinks;
	}
}
