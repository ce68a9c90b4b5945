package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Token reply of the Apigee and Pi OAuth routes. The names follow the JSON keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApigeeTokenObject {

	private String access_token;
	private String refresh_token;

	public String getAccess_token() {
		return this.access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRefresh_token() {
		return this.refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
}
