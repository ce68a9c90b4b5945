/*
 * Bare data holder with two public string fields, method and url.
 */
package com.melvivik.qa.apex.serializedobjects;

public class OauthSignerObject {
    public String method;

    public String url;
}
