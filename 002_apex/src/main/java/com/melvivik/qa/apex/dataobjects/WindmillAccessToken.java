package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicServicesHelper;

/**
 * Windmill token tied to one user's credentials; the token string is fetched once and then cached.
 */
public class WindmillAccessToken implements IAccessToken {
	
	private String tokenString;
	private String username;
	private String password;
	private EnvironmentType envType;
	
	/**
	 * Create a Windmill access token for the given user credentials.
	 * The token itself is fetched lazily on first use.
	 * @param envType
	 * @param username
	 * @param password
	 */
	public WindmillAccessToken(EnvironmentType envType, String username, String password) {
		this.envType = envType;
		this.username = username;
		this.password = password;
	}
	
	/* (non-Javadoc)
	 * @see com.melvivik.qa.apex.dataobjects.IAccessToken#getAccessTokenString()
	 */
	@Override
	public String getAccessTokenString() {
		// A null or empty token triggers a fetch. A failed fetch prints the stack trace and
		// returns null without caching anything, so the next call tries again.
		if (this.tokenString == null || "".equals(this.tokenString)) {
			try {
				this.tokenString = new BasicServicesHelper().getWindmillToken(envType, username, password);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return this.tokenString;
	}
	
	/* (non-Javadoc)
	 * @see com.melvivik.qa.apex.dataobjects.IAccessToken#getAccessTokenHeaderString()
	 */
	@Override
	public String getAccessTokenHeaderString() {
		// If the fetch failed, the result ends in the literal text "null".
		String tokenWithoutHeaderString = getAccessTokenString();
		String tokenWithHeaderString = "Access_Token access_token="
				+ tokenWithoutHeaderString;
		return tokenWithHeaderString;
	}

	/* (non-Javadoc)
	 * @see com.melvivik.qa.apex.dataobjects.IAccessToken#getAccessTokenType()
	 */
	@Override
	public AccessTokenType getAccessTokenType() {
		return AccessTokenType.Windmill;
	}

	/* (non-Javadoc)
	 * @see com.melvivik.qa.apex.dataobjects.IAccessToken#getAccessTokenHeaderKey()
	 */
	@Override
	public String getAccessTokenHeaderKey() {
		return "X-Authorization";
	}

	/* (non-Javadoc)
	 * @see com.melvivik.qa.apex.dataobjects.IAccessToken#getAccessTokenHeaderValue()
	 */
	@Override
	public String getAccessTokenHeaderValue() {
		// The bare token, without the prefix that getAccessTokenHeaderString adds.
		return getAccessTokenString();
	}

	/* (non-Javadoc)
	 * @see com.melvivik.qa.apex.dataobjects.IAccessToken#setAccessTokenHeaderValue(java.lang.String)
	 */
	@Override
	public void setAccessTokenHeaderValue(String value) {
		// Replaces the cached token; null or empty makes the next read fetch a new one.
		this.tokenString = value;
	}

}
