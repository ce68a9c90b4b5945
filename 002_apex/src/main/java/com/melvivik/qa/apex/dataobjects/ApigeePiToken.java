/*
 * Builds a Bearer Authorization header for the Apigee Pi service. The token is fetched lazily
 * through BasicApigeeHelper from a user login plus a client id and redirect URL, then cached. All
 * string getters return the same prefixed value, and setting the header value overrides the cached
 * raw token.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicApigeeHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApigeePiToken implements IAccessToken {

    private static final Logger logger = LoggerFactory.getLogger(ApigeePiToken.class);

    /**
     * Raw token without the Bearer prefix; null or empty triggers a fetch on the next read.
     */
    private String tokenHeaderValue;
    private String username;
    private String password;
    private EnvironmentType envType;
    private String clientId;
    private String redirectUrl;

    public ApigeePiToken(String username, String password, String clientId, String redirectUrl, EnvironmentType envType) {
        this.username = username;
        this.password = password;
        this.envType = envType;
        this.clientId = clientId;
        this.redirectUrl = redirectUrl;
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
        return AccessTokenType.ApigeePi;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "Authorization";
    }

    @Override
    public String getAccessTokenHeaderValue() {
        // On failure the cache becomes empty, so each later call retries the fetch, and this call
        // returns "Bearer " with nothing after it.
        if (tokenHeaderValue == null || tokenHeaderValue.equals("")) {
            try {
                tokenHeaderValue = new BasicApigeeHelper(envType).getApigeePiAccessToken(username, password, this.clientId, this.redirectUrl);
            } catch (Exception e) {
                logger.warn("Unable to retrieve apigee course structure token value setting value to empty string instead");
                tokenHeaderValue = "";
            }
        }

        return "Bearer " + tokenHeaderValue;
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        tokenHeaderValue = value;
    }
}
