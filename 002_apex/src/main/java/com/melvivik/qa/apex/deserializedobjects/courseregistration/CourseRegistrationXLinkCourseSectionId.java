package com.melvivik.qa.apex.deserializedobjects.courseregistration;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Link from a registration to its course section; the name is the course title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseRegistrationXLinkCourseSectionId {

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
