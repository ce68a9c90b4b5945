/*
 * Holds an arbitrary header key and value supplied by the caller and returns them as they are;
 * both token string getters return the value.
 */
package com.melvivik.qa.apex.dataobjects;

public class DummyAccessToken implements IAccessToken {

    private String headerKey;
    private String headerValue;

    public DummyAccessToken(String key, String value) {
        headerKey = key;
        headerValue = value;
    }

    @Override
    public String getAccessTokenString() {
        return getAccessTokenHeaderValue();
    }

    @Override
    public String getAccessTokenHeaderString() {
        return getAccessTokenHeaderValue();
    }

    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.DummyAccessToken;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return headerKey;
    }

    @Override
    public String getAccessTokenHeaderValue() {
        return headerValue;
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        // Only the value can be changed; the header key stays as given to the constructor.
        headerValue = value;
    }
}
