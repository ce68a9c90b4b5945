/*
 * Carries a user's login name and password into a user token request, together with the OAuth
 * client settings that request needs, and keeps the UserToken set once the login succeeds.
 * Username and password come from assisted injection and the response type starts as "code".
 * clientId, redirectUrl, scope and loginSuccessUrl arrive later, when Guice injects the
 * configuration. The namespace is this class's canonical name, so those keys sit under that
 * prefix.
 */
package com.melvivik.qa.oauth.ziggyfw.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;

/**
 * A {@link CreateUserOauthTokenContext} is used to create a user OAuth token through the Pi login page.
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
public class CreateUserOauthTokenContext extends OauthContext {

    private String username;

    private String password;

    private String clientId;

    private String responseType;

    private String scope;

    private String redirectUrl;

    private String loginSuccessUrl;

    private UserToken returnedUserToken;

    @Inject
    public CreateUserOauthTokenContext(@Assisted("username") String username, @Assisted("password") String password) {

        setConfigNamespace(CreateUserOauthTokenContext.class.getCanonicalName());

        setRequestScheme("http");

        // Default response type; a setter call can change it after construction.
        setResponseType("code");

        this.username = username;

        this.password = password;
    }

    /**
     * Guice calls this after the constructor; clientId, redirectUrl, scope and loginSuccessUrl are
     * read under this context's namespace.
     */
    @Override
    @Inject
    public void setConfiguration(Configuration configuration) {

        super.setConfiguration(configuration);

        // With no configuration the four fields keep whatever they already held.
        if (configuration != null) {

            // These reads replace whatever the four fields held, so a setter call on any of them
            // only lasts if it is made after injection.
            clientId = configuration.getString(getConfigNamespace(), "clientId", null);

            redirectUrl = configuration.getString(getConfigNamespace(), "redirectUrl", null);

            scope = configuration.getString(getConfigNamespace(), "scope", null);

            loginSuccessUrl = configuration.getString(getConfigNamespace(), "loginSuccessUrl", null);
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getLoginSuccessUrl() {
        return loginSuccessUrl;
    }

    public void setLoginSuccessUrl(String loginSuccessUrl) {
        this.loginSuccessUrl = loginSuccessUrl;
    }

    public UserToken getReturnedUserToken() {
        return returnedUserToken;
    }

    public void setReturnedUserToken(UserToken returnedUserToken) {
        this.returnedUserToken = returnedUserToken;
    }
}
