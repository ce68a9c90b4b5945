/*
 * Holds the inputs and results of a form POST that trades a user's email and password for a user
 * token. The constructor sets the request defaults: POST over http, a form-urlencoded body, and
 * response type "code". Guice then calls setConfiguration after construction, which reads clientId
 * and redirectUrl from this class's config namespace. The executor turns the non-null input fields
 * into form pairs. It follows a 302 answer and writes the redirect URL and parsed token back
 * through the setters.
 */
package com.melvivik.qa.oauth.ziggyfw.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;

/**
 * A {@link CreateUserOauthTokenByWindmillContext} is used to create a user OAuth token by using the Windmill endpoint. 
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
public class CreateUserOauthTokenByWindmillContext extends OauthContext {

    private String email;

    private String password;

    private String clientId;

    private String redirectUrl;

    private String responseType;

    private String returnedCode;

    /**
     * Set by the executor from the "location" header of a 302 response, then requested to fetch
     * the token.
     */
    private String returnedRedirectUrl;

    /**
     * Parsed from the body of the followed redirect; it stays null when that body is not a JSON
     * object.
     */
    private UserToken returnedUserToken;

     
    /**
     * Instantiates a {@link CreateUserOauthTokenByWindmillContext}.
     * 
     * @param email The email of the user for which to create an OAuth token.
     * @param password The password of the user for which to create an OAuth token.
     */
    @Inject
    public CreateUserOauthTokenByWindmillContext(@Assisted("email") String email, @Assisted("password") String password) {

        // Replaces the OauthContext namespace set by the superclass constructor, so the config
        // lookups below read keys under this class's own name.
        setConfigNamespace(CreateUserOauthTokenByWindmillContext.class.getCanonicalName());

        this.setRequestMethod("POST");

        setRequestScheme("http");

        setRequestContentType("application/x-www-form-urlencoded");

        // The executor sends this as response_type, so the request asks for "code" unless a caller
        // changes it.
        setResponseType("code");

        this.email = email;

        this.password = password;
    }


    @Override
    @Inject
    public void setConfiguration(Configuration configuration) {
    	
        super.setConfiguration(configuration);
    	
        // With no configuration, clientId and redirectUrl keep their current values, and the
        // executor leaves any null field out of the form.
        if (configuration != null) {

            // A missing key yields null, which drops client_id from the posted form rather than
            // sending an empty value.
            clientId = configuration.getString(getConfigNamespace(), "clientId", null);

            redirectUrl = configuration.getString(getConfigNamespace(), "redirectUrl", null);
        }
    }
    

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getReturnedCode() {
        return returnedCode;
    }

    public void setReturnedCode(String returnedCode) {
        this.returnedCode = returnedCode;
    }

    public String getReturnedRedirectUrl() {
        return returnedRedirectUrl;
    }

    public void setReturnedRedirectUrl(String returnedRedirectUrl) {
        this.returnedRedirectUrl = returnedRedirectUrl;
    }

    public UserToken getReturnedUserToken() {
        return returnedUserToken;
    }

    public void setReturnedUserToken(UserToken returnedUserToken) {
        this.returnedUserToken = returnedUserToken;
    }
}
