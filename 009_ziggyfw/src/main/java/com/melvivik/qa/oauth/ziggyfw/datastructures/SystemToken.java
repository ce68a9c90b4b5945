/*
 * Jackson binding for a client-credentials token response: access_token, token_type and expires_in
 * map onto the three fields, and unknown JSON properties are skipped instead of failing the read.
 * expiresIn is a primitive long, so a response without expires_in leaves it at 0.
 */
package com.melvivik.qa.oauth.ziggyfw.datastructures;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The system token a client-credentials request answers with.
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemToken {

    @JsonProperty("access_token")
    private String accessToken;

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
