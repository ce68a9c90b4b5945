package com.melvivik.qa.alm.infrastructure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The one HTTP connection to the ALM server shared by the whole JVM. Each call opens a
 * HttpURLConnection, sends every cookie collected so far and keeps the cookies the reply sets.
 */
public class RestConnector {

    private static final RestConnector instance = new RestConnector();

    private Map<String, String> cookies;
    private String serverUrl;
    private String domain;
    private String project;

    public static RestConnector getInstance() {
        return instance;
    }

    public RestConnector init(Map<String, String> cookies, String serverUrl, String domain, String project) {
        this.cookies = cookies;
        this.serverUrl = serverUrl;
        this.domain = domain;
        this.project = project;
        return this;
    }

    /**
     * The plural is a plain "s": entity type "defect" gives ".../defects".
     */
    public String buildEntityCollectionUrl(String entityType) {
        return buildUrl("rest/domains/" + domain + "/projects/" + project + "/" + entityType + "s");
    }

    public String buildUrl(String path) {
        return serverUrl + "/" + path;
    }

    public Response httpPut(String url, byte[] data, Map<String, String> headers) throws Exception {
        return doHttp("PUT", url, null, data, headers);
    }

    public Response httpPost(String url, byte[] data, Map<String, String> headers) throws Exception {
        return doHttp("POST", url, null, data, headers);
    }

    public Response httpPost(String url, String data, Map<String, String> headers) throws Exception {
        return httpPost(url, data.getBytes(), headers);
    }

    public Response httpDelete(String url, Map<String, String> headers) throws Exception {
        return doHttp("DELETE", url, null, null, headers);
    }

    public Response httpGet(String url, String queryString, Map<String, String> headers) throws Exception {
        return doHttp("GET", url, queryString, null, headers);
    }

    private Response doHttp(String type, String url, String queryString, byte[] data, Map<String, String> headers)
            throws Exception {
        if (queryString != null && !queryString.isEmpty()) {
            url += "?" + encodeQuery(queryString);
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod(type);
        if (!cookies.isEmpty()) {
            con.setRequestProperty("Cookie", getCookieString());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                con.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (data != null && (type.equals("POST") || type.equals("PUT"))) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(data);
            }
        }
        Response response = retrieveResponse(con);
        updateCookies(response);
        return response;
    }

    /**
     * Braces, brackets and quotes of the ALM query grammar are percent-encoded, and so are "%",
     * "&", "#" and "+" inside a quoted value; the "%20" a caller wrote for a space goes out as
     * given. "query={name['a&b']}" becomes "query=%7Bname%5B%27a%26b%27%5D%7D".
     */
    private static String encodeQuery(String queryString) {
        String[] parts = queryString.split("'", -1);
        for (int i = 1; i < parts.length; i += 2) {
            parts[i] = parts[i].replaceAll("%(?!20)", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B");
        }
        return String.join("'", parts).replace("{", "%7B").replace("}", "%7D").replace("[", "%5B").replace("]", "%5D")
                .replace("'", "%27").replace("\"", "%22");
    }

    /**
     * Header names are matched in any case, since servers differ in how they spell them. A status
     * of 400 or more reads the error stream and keeps the IOException as the failure.
     */
    private Response retrieveResponse(HttpURLConnection con) throws Exception {
        Response response = new Response();
        response.setStatusCode(con.getResponseCode());
        Map<String, List<String>> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : con.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                responseHeaders.put(header.getKey(), header.getValue());
            }
        }
        response.setResponseHeaders(responseHeaders);
        InputStream in;
        try {
            in = con.getInputStream();
        } catch (IOException e) {
            response.setFailure(e);
            in = con.getErrorStream();
        }
        try {
            response.setResponseData(in == null ? new byte[0] : in.readAllBytes());
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return response;
    }

    /**
     * Keeps each Set-Cookie of the reply as name (up to '=') and value (up to ';').
     */
    public void updateCookies(Response response) {
        List<String> newCookies = response.getResponseHeaders().get("Set-Cookie");
        if (newCookies != null) {
            for (String cookie : newCookies) {
                int equalIndex = cookie.indexOf('=');
                int semicolonIndex = cookie.indexOf(';');
                String name = cookie.substring(0, equalIndex);
                String value = cookie.substring(equalIndex + 1, semicolonIndex < 0 ? cookie.length() : semicolonIndex);
                cookies.put(name, value);
            }
        }
    }

    public String getCookieString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getKey()).append("=").append(cookie.getValue());
        }
        return sb.toString();
    }

    public Map<String, String> getCookies() {
        return cookies;
    }
}
