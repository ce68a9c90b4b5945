package com.melvivik.qa.oauth.ziggyfw.contexts;

/**
 * A {@link GetWindmillTokenContext} is used to get a Windmill token from the Windmill endpoint using a user OAuth
 * token. 
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
public class GetWindmillTokenContext extends OauthContext {

    /**
     * Sent verbatim as the Authorization header, with no scheme prefix, unless the request already
     * carries one.
     */
    private String authorization;

    /**
     * Set only on a 200 response and stays null otherwise.
     */
    private String returnedWindmillToken;


    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getReturnedWindmillToken() {
        return returnedWindmillToken;
    }

    public void setReturnedWindmillToken(String returnedWindmillToken) {
        this.returnedWindmillToken = returnedWindmillToken;
    }
    
}
