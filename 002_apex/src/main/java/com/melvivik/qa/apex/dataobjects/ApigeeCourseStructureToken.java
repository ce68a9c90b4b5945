/*
 * Builds a Bearer Authorization header for the Apigee course-structure service from a username and
 * password. The token is fetched lazily through BasicApigeeHelper on first use and cached in
 * tokenHeaderValue. All three string getters return the same prefixed header value.
 * setAccessTokenHeaderValue replaces the cached raw token, so the next read skips the fetch.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicApigeeHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApigeeCourseStructureToken implements IAccessToken {

    private static final Logger logger = LoggerFactory.getLogger(ApigeeCourseStructureToken.class);

    /**
     * Raw token without the Bearer prefix; null or empty means it has not been fetched yet.
     */
    private String tokenHeaderValue;
    private String username;
    private String password;
    private EnvironmentType envType;

    public ApigeeCourseStructureToken(String username, String password, EnvironmentType envType) {
        this.username = username;
        this.password = password;
        this.envType = envType;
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
        return AccessTokenType.ApigeeCourseStructure;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "Authorization";
    }

    @Override
    public String getAccessTokenHeaderValue() {
        // A failed fetch leaves an empty string, so the next call tries again; meanwhile the
        // result is just "Bearer " with nothing after it.
        if (tokenHeaderValue == null || tokenHeaderValue.equals("")) {
            try {
                tokenHeaderValue = new BasicApigeeHelper(envType).getApigeeCourseStructureAccessToken(username, password);
            } catch (Exception e) {
                logger.warn("Unable to retrieve appigee course structure token value setting value to empty string intead", e);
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
