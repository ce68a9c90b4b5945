package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the enrollments of one institution in a data array.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentCollectionObject {

	private EnrollmentInfoObject[] data;

	public EnrollmentInfoObject[] getData() {
		return this.data;
	}

	public void setData(EnrollmentInfoObject[] data) {
		this.data = data;
	}
}
