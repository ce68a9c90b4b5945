/*
 * Holds the reply in plain fields filled by setters. getBody decodes the stored bytes as UTF-8 on
 * every call, and toString returns the same text, so the helpers' getBody().toString() and any
 * string concatenation of a Response both yield the body.
 */
package com.melvivik.qa.alm.infrastructure;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * One ALM server reply as read by RestConnector: status, headers, body bytes and the I/O error, if
 * any, met while reading the body.
 */
public class Response {

    private Map<String, List<String>> responseHeaders;
    private byte[] responseData;
    /**
     * RestConnector sets this when reading the normal stream threw. The body then holds the error
     * stream's bytes, so a non-null failure does not mean an empty body.
     */
    private Exception failure;
    private int statusCode;

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    public Exception getFailure() {
        return failure;
    }

    public void setFailure(Exception failure) {
        this.failure = failure;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * responseData must be set before this is called: with it null, the String constructor throws
     * NullPointerException.
     */
    public String getBody() {
        return new String(responseData, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return getBody();
    }
}
