package com.melvivik.qa.apex.whittakerV2.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of the registrar when a section is created: the new section id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseSectionReturnObject {

	private String id;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
