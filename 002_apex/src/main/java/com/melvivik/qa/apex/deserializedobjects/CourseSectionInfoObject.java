/*
 * Jackson reads this both as the data of a creation result and as an element of a section list.
 * Keys other than id and courseTitle are skipped, and an absent key leaves its field null.
 */
package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Id and course title of one course section.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseSectionInfoObject {

	private String id;
	private String courseTitle;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseTitle() {
		return this.courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
}
