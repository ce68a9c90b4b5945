package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps one institution, found by its slug, in a data field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionMessageObject {

	private InstitutionInfoObject data;

	public InstitutionInfoObject getData() {
		return this.data;
	}

	public void setData(InstitutionInfoObject data) {
		this.data = data;
	}
}
