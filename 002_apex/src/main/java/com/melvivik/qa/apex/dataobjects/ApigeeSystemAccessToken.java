/*
 * Builds a Bearer Authorization header from an Apigee consumer key and secret. A system token is
 * fetched lazily through BasicApigeeHelper on first read, and the raw value is cached. Every
 * string getter funnels into getAccessTokenHeaderValue. setAccessTokenHeaderValue replaces the
 * cached token, so no fetch is made while it is non-empty.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicApigeeHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApigeeSystemAccessToken implements IAccessToken {

    private static final Logger logger = LoggerFactory.getLogger(ApigeeSystemAccessToken.class);

    /**
     * Raw token; null or empty means the next read fetches one.
     */
    private String tokenHeaderValue;
    private String consumerKey;
    private String consumerSecret;
    private EnvironmentType envType;

    public ApigeeSystemAccessToken(String consumerKey, String consumerSecret, EnvironmentType envType) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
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
        // A caught failure stores an empty string, so the following read retries and this read
        // returns "Bearer ".
        if (tokenHeaderValue == null || tokenHeaderValue.equals("")) {
            try {
                tokenHeaderValue = new BasicApigeeHelper(envType).getApigeeSystemToken(consumerKey, consumerSecret);
            } catch (Exception e) {
                logger.warn("Unable to retrieve apigee system token value setting value to empty string instead", e);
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
