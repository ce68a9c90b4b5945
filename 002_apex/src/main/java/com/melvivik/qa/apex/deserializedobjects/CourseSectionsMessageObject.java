package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the course sections of one institution in a data array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseSectionsMessageObject {

	private CourseSectionInfoObject[] data;

	public CourseSectionInfoObject[] getData() {
		return this.data;
	}

	public void setData(CourseSectionInfoObject[] data) {
		this.data = data;
	}
}
