package com.melvivik.qa.apex.dataobjects;

/**
 * Pairs a header key with a header value. Implementations differ on whether the value carries a
 * prefix, whether it is fetched on first read, and what a failed fetch returns: empty, "Bearer ",
 * or null.
 */
public interface IAccessToken {
    /**
     * Returns the string value for the access token
     *
     * @return - String value of the access token
     */
    String getAccessTokenString();

    /**
     * Returns the string value of the access token formatted liked a header
     *
     * @return - String value of the access token with a header
     */
    String getAccessTokenHeaderString();

    /**
     * Returns the type of access the access token represents
     *
     * @return - AccessTokenType of the access token
     */
    AccessTokenType getAccessTokenType();

    /**
     * Returns the header key (ie. 'Authorization' when using acj)
     *
     * @return - String representation of the access token's header key
     */
    String getAccessTokenHeaderKey();

    /**
     * Returns the header value (ie. 'Bearer &lt;token&gt;' when using ac)
     *
     * @return - String representation of the access token header value
     */
    String getAccessTokenHeaderValue();

    /**
     * Sets the header value  for the access token
     *
     * @param value - String representing the value
     */
    void setAccessTokenHeaderValue(String value);
}
