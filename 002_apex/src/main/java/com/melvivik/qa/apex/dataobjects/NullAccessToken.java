/*
 * Represents the absence of a token: every getter returns an empty header key or value, the type
 * is NullAccessToken, and setting a value has no effect.
 */
package com.melvivik.qa.apex.dataobjects;

public class NullAccessToken implements IAccessToken {

    public NullAccessToken() {
    }

    @Override
    public String getAccessTokenString() {
        return "";
    }

    @Override
    public String getAccessTokenHeaderString() {
        return "";
    }

    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.NullAccessToken;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "";
    }

    @Override
    public String getAccessTokenHeaderValue() {
        return "";
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        return;
    }
}
