/*
 * Supplies an IDM token for the X-Authorization header through BasicApigeeHelper, with two fetch
 * paths: the standard getters call getIdmToken and the internal ones call getIdmTokenInternal.
 * Both paths read and fill the same tokenString cache. Whichever path runs first therefore decides
 * the token, and the other path then returns it without fetching. Every getter returns the raw
 * token with no prefix.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicApigeeHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdmAccessTokenV2 implements IAccessTokenV2 {

    private static final Logger logger = LoggerFactory.getLogger(IdmAccessTokenV2.class);

    /**
     * Shared cache for both fetch paths; null or empty means the next read of either path fetches.
     */
    private String tokenString;
    private String username;
    private String password;
    private EnvironmentType envType;

    public IdmAccessTokenV2(EnvironmentType envType, String username, String password) {
        this.envType = envType;
        this.username = username;
        this.password = password;
    }

    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.IDMV2;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "X-Authorization";
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        this.tokenString = value;
    }

    @Override
    public String getAccessTokenStringInternal() {
        // A failure is logged and yields an empty string without being stored, so the next call
        // tries again.
        if (tokenString == null || "".equals(tokenString)) {
            try {
                tokenString = new BasicApigeeHelper(envType).getIdmTokenInternal(username, password);
            } catch (Exception e) {
                logger.warn("Unable to determine Idm access token string will return empty string instead");
                logger.warn(e.toString(), e);
                return "";
            }
        }
        return tokenString;
    }

    @Override
    public String getAccessTokenHeaderValueInternal() {
        return getAccessTokenStringInternal();
    }

    @Override
    public String getAccessTokenHeaderStringInternal() {
        return getAccessTokenStringInternal();
    }

    @Override
    public String getAccessTokenString() {
        // Same caching as the internal path, but a first call here fills the cache with the
        // standard token.
        if (tokenString == null || "".equals(tokenString)) {
            try {
                tokenString = new BasicApigeeHelper(envType).getIdmToken(username, password);
            } catch (Exception e) {
                logger.warn("Unable to determine Idm access token string will return empty string instead");
                logger.warn(e.toString(), e);
                return "";
            }
        }
        return tokenString;
    }

    @Override
    public String getAccessTokenHeaderString() {
        return getAccessTokenString();
    }

    @Override
    public String getAccessTokenHeaderValue() {
        return getAccessTokenString();
    }

}
