package com.melvivik.qa.oauth.ziggyfw.contexts.factories;

import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateSystemOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenByWindmillContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext;

/**
 * A {@link OauthContextFactory} is an interface which defines the factory used to generate
 * {@link CreateSystemOauthTokenContext}, {@link CreateUserOauthTokenContext}, and {@link CreateUserOauthTokenByWindmillContext}
 * objects.
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
public interface OauthContextFactory {

	
    public CreateSystemOauthTokenContext createCreateSystemTokenContext(@Assisted("consumerKey") String consumerKey,  @Assisted("consumerSecret") String consumerSecret);


    /**
     * Builds the context for the headless-browser login flow.
     */
    public CreateUserOauthTokenContext createCreateUserTokenPiContext(@Assisted("username") String username, @Assisted("password") String password);

    public CreateUserOauthTokenByWindmillContext createCreateUserTokenWindmillContext(@Assisted("email") String email, @Assisted("password") String password);
}
