package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The auth token and Berlin identity id a basic login returns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BerlinLoginInfoObject {

	private String authToken;
	private String identityId;

	public String getAuthToken() {
		return this.authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getIdentityId() {
		return this.identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}
}
