package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the enrollment a creation request returns in a data field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentResultObject {

	private EnrollmentInfoObject data;

	public EnrollmentInfoObject getData() {
		return this.data;
	}

	public void setData(EnrollmentInfoObject data) {
		this.data = data;
	}
}
