package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Wraps the Whittaker "me" information of the calling user in a data field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WhittakerMeMessageObject {

	private WhittakerMeInfoObject data;

	public WhittakerMeInfoObject getData() {
		return this.data;
	}

	public void setData(WhittakerMeInfoObject data) {
		this.data = data;
	}
}
