/*
 * Obtains an OAuth signature for one request, given its HTTP verb and full URL. It first logs into
 * the PAF author service, then posts the request details to its signer, with the login's sessionId
 * cookie carrying the session to the signer call. On status 200 the signer's response body is
 * cached as the token. Every string getter returns that raw token, used under the Authorization
 * key.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.serializedobjects.OauthSignerObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class PafOauthToken implements IAccessToken {
    private String username;
    private String password;
    private String courseName;
    private String accessTokenString;
    private EnvironmentType envType;
    private String verb;
    private String url;

    public SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
        return new SimpleRestRequestBuilder.ExpressionBuilder();
    }

    public PafOauthToken(String verb, String url, String username, String password, String courseName, EnvironmentType envType) {
        this.username = username;
        this.password = password;
        this.courseName = courseName;
        this.envType = envType;
        this.verb = verb;
        this.url = url;
    }

    /**
     * Turns the URL's query into a JSON fragment, with keys and values URL-decoded and quoted by
     * JSONObject. For example, ?a=1&b=x%20y becomes "params": {"a":"1","b":"x y"}. Each pair needs
     * text after its first = sign, since only the second split piece is used and a missing one
     * throws.
     */
    private String formatParameters() {
        StringBuilder sb = new StringBuilder();
        sb.append("\"params\": {");
        String parameterString = url.split("\\?")[1];
        String[] parameterPairs = parameterString.split("\\&");
        for (int i = 0; i < parameterPairs.length; i++) {
            String key = parameterPairs[i].split("=")[0];
            String value = parameterPairs[i].split("=")[1];

            key = URLDecoder.decode(key);
            value = URLDecoder.decode(value);

            sb.append(JSONObject.quote(key) + ":" + JSONObject.quote(value));
            if (i < (parameterPairs.length - 1)) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public String getAccessTokenString() {
        if (accessTokenString == null || accessTokenString.equals("")) {
            try {
                UrlFactory factory = new UrlFactory(this.envType);
                String domain = factory.getPafBaseUrl();
                // Credentials and course name travel as URL-encoded query parameters on the login
                // POST.
                String loginRoute = "/paf-author/login?j_username=" + URLEncoder.encode(username, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8") + "&j_course=" + URLEncoder.encode(courseName, "UTF-8") + "&submit=Submit";
                SimpleRestRequestContext context = this.createRequest().ofType().post().andDomain(domain).andRoute(loginRoute).andNoAccessToken().executeAndReturnContext();
                String cookieValue = "";
                // If several Set-Cookie headers start with sessionId=, the last one is kept, and
                // its full header text is sent back as the Cookie.
                for (String cookie : (List<String>) (List) context.getActualHeaders().get("Set-Cookie")) {
                    if (cookie.startsWith("sessionId=")) {
                        cookieValue = cookie;
                    }
                }
                String oauthRoute = "/paf-author/oauth/signer";
                OauthSignerObject temp = new OauthSignerObject();
                temp.method = this.verb;
                // The signer gets the URL without its query; the parameters go separately in the
                // params object.
                temp.url = this.url.split("\\?")[0];
                String requestBody = new ObjectMapper().writeValueAsString(temp);
                if (url.contains("?")) {
                    String paramsAsJson = formatParameters();
                    // Splices the params fragment in before the closing brace of the serialized
                    // object, turning {...} into {...,"params": {...}}.
                    int index = requestBody.lastIndexOf("}");
                    requestBody = new StringBuilder(requestBody).replace(index, index + 1, "," + paramsAsJson + "}").toString();
                }
                SimpleRestRequestContext secContext = this.createRequest().ofType().post().andDomain(domain).andRoute(oauthRoute).andNoAccessToken().and().withRequestBody(requestBody).and().withHeader("Cookie", cookieValue).executeAndReturnContext();
                // Any other status leaves the cache as it was, null unless set, and the next call
                // repeats both requests.
                if (secContext.getActualReturnedStatus() == 200) {
                    accessTokenString = secContext.getActualReturnedResponse();
                }
            } catch (Exception e) {
                // Any exception, including a malformed query pair or an absent Set-Cookie header,
                // yields an empty string without caching.
                return "";
            }
        }
        return accessTokenString;
    }

    @Override
    public String getAccessTokenHeaderString() {
        return this.getAccessTokenString();
    }

    @Override
    public AccessTokenType getAccessTokenType() {
        return AccessTokenType.Unknown;
    }

    @Override
    public String getAccessTokenHeaderKey() {
        return "Authorization";
    }

    @Override
    public String getAccessTokenHeaderValue() {
        return this.getAccessTokenString();
    }

    @Override
    public void setAccessTokenHeaderValue(String value) {
        this.accessTokenString = value;
    }
}
