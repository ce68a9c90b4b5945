/*
 * Holds the inputs and result of a system token request: the consumer key and secret passed in
 * through assisted injection, and the SystemToken a driver stores back when the call returns. The
 * constructor sets up the call as a form-encoded POST over http. It names the configuration
 * namespace after this class's canonical name, so per-context settings such as host and port are
 * looked up under that prefix.
 */
package com.melvivik.qa.oauth.ziggyfw.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.oauth.ziggyfw.datastructures.SystemToken;

/**
 * A {@link CreateSystemOauthTokenContext} is used to create a system OAuth token from a consumer key and secret.
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
public class CreateSystemOauthTokenContext extends OauthContext {

    private String consumerKey;

    private String consumerSecret;

    private SystemToken returnedSystemToken;

    @Inject
    public CreateSystemOauthTokenContext(@Assisted("consumerKey") String consumerKey, @Assisted("consumerSecret") String consumerSecret) {

        setConfigNamespace(CreateSystemOauthTokenContext.class.getCanonicalName());

        this.setRequestMethod("POST");

        setRequestScheme("http");

        setRequestContentType("application/x-www-form-urlencoded");

        this.consumerKey = consumerKey;

        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public SystemToken getReturnedSystemToken() {
        return returnedSystemToken;
    }

    public void setReturnedSystemToken(SystemToken returnedSystemToken) {
        this.returnedSystemToken = returnedSystemToken;
    }
}
