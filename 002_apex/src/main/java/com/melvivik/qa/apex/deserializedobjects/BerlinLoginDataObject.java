package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of the Berlin basic login: a data object with the auth token and the identity id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BerlinLoginDataObject {

	private BerlinLoginInfoObject data;

	public BerlinLoginInfoObject getData() {
		return this.data;
	}

	public void setData(BerlinLoginInfoObject data) {
		this.data = data;
	}
}
