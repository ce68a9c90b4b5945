/*
 * Adds internal variants of the token string, header string and header value getters.
 */
package com.melvivik.qa.apex.dataobjects;

public interface IAccessTokenV2 extends IAccessToken{
    public String getAccessTokenStringInternal();

    public String getAccessTokenHeaderStringInternal();

    public String getAccessTokenHeaderValueInternal();

}
