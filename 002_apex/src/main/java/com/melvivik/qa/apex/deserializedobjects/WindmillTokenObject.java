/*
 * Bean holding an authentication token and a refresh token as strings, each read or filled through
 * its own getter and setter.
 */
package com.melvivik.qa.apex.deserializedobjects;

public class WindmillTokenObject {
	
	private String authnToken;
	private String refreshToken;

	public String getAuthnToken() {
		return authnToken;
	}

	public void setAuthnToken(String authnToken) {
		this.authnToken = authnToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	

}
