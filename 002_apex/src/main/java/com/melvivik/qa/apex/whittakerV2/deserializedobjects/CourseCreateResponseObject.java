package com.melvivik.qa.apex.whittakerV2.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of the registrar when a course is created: the new course id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCreateResponseObject {

	private String id;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
