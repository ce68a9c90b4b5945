/*
 * Holds a caller-supplied Authorization value and returns it unchanged from every string getter,
 * adding no prefix.
 */
package com.melvivik.qa.apex.dataobjects;

public class ApigeeGradeRepoAccessToken implements IAccessToken {

    private String tokenValue;

    public ApigeeGradeRepoAccessToken(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    @Override
    public String getAccessTokenString() {
        return tokenValue;
    }

    @Override
    public String getAccessTokenHeaderString() {
        return tokenValue;
    }

    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.ApigeeGradeRepo;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "Authorization";
    }

    @Override
    public String getAccessTokenHeaderValue() {
        return tokenValue;
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        // Replaces the value that all three string getters return, so a caller passing a bare
        // token must add any scheme, such as Bearer, itself.
        tokenValue = value;
    }
}
