/*
 * Supplies an IDM token for the X-Authorization header, fetched once through BasicServicesHelper
 * from the environment and user credentials and then cached in tokenString.
 * getAccessTokenHeaderValue returns the raw token, while getAccessTokenHeaderString wraps it in an
 * Access_Token access_token= form.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicServicesHelper;

public class IdmAccessToken implements IAccessToken {
    private String tokenString;
    private String username;
    private String password;
    private EnvironmentType envType;

    public IdmAccessToken(EnvironmentType envType, String username, String password) {
        this.envType = envType;
        this.username = username;
        this.password = password;
    }

    @Override
    public String getAccessTokenString() {
        // Failures are printed and return null without caching, so every later call retries the
        // fetch.
        if (tokenString == null || "".equals(tokenString)) {
            try {
                tokenString = new BasicServicesHelper().getIDMAccessToken(envType, username, password);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return tokenString;
    }

    @Override
    public String getAccessTokenHeaderString() {
        String tokenWithoutHeaderString = getAccessTokenString();
        // With a token abc this yields Access_Token access_token=abc.
        String tokenWithHeaderString = "Access_Token access_token=" + tokenWithoutHeaderString;
        return tokenWithHeaderString;
    }

    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.IDM;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "X-Authorization";
    }

    @Override
    public String getAccessTokenHeaderValue() {
        return getAccessTokenString();
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        // Overrides the cached token; an empty string forces a new fetch on the next read.
        this.tokenString = value;
    }
}
