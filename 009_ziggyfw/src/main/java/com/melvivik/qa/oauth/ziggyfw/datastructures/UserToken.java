/*
 * Jackson binding for a user token response: access_token, refresh_token, token_type and
 * expires_in map onto the four fields, and unknown JSON properties are skipped instead of failing
 * the read. expiresIn is a primitive long, so a response without expires_in leaves it at 0, and a
 * missing refresh_token leaves that field null.
 */
package com.melvivik.qa.oauth.ziggyfw.datastructures;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The user token an OAuth login answers with.
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserToken {

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("refresh_token")
    private String refreshToken;

    @JsonProperty("token_type")
    private String tokenType;

    @JsonProperty("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
