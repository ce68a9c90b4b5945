package com.melvivik.qa.oauth.ziggyfw.helpers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateSystemOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenByWindmillContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.factories.OauthContextFactory;
import com.melvivik.qa.oauth.ziggyfw.datastructures.SystemToken;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;
import com.melvivik.qa.oauth.ziggyfw.drivers.CreateSystemOauthTokenDriver;
import com.melvivik.qa.oauth.ziggyfw.drivers.CreateUserOauthTokenByWindmillDriver;
import com.melvivik.qa.oauth.ziggyfw.drivers.CreateUserOauthTokenDriver;

/**
 * Singleton, but no per-call state is kept: every method asks the assisted-inject factory for its
 * own context, so one instance can serve all callers.
 */
@Singleton
@Deprecated
public class DefaultOauthHelper implements OauthHelper {

    /** Dependency that provides the ability to create OAuth token contexts. */
    private final OauthContextFactory               oauthContextFactory;

    /** Driver to create Oauth system tokens. */
    private final CreateSystemOauthTokenDriver      createSystemOauthTokenDriver;

    /** Driver to create Oauth user tokens. */
    private final CreateUserOauthTokenDriver        createUserOauthTokenDriver;

    /** Driver to create Oauth user tokens using Windmill. */
    private final CreateUserOauthTokenByWindmillDriver createUserOauthTokenByWindmillDriver;

    /**
     * Create a new instance of the DefaultOauthHelper class.
     *
     * @param oauthContextFactory
     *            Factory to create contexts for OAuth requests.
     * @param createSystemOauthTokenDriver
     *            Driver to create Oauth system tokens.
     * @param createUserOauthTokenDriver
     *            Driver to create Oauth user tokens.
     * @param createUserOauthTokenByWindmillDriver
     *            Driver to create Oauth user tokens using Windmill.
     */
    @Inject
    public DefaultOauthHelper(
                    OauthContextFactory oauthContextFactory,
                    CreateSystemOauthTokenDriver createSystemOauthTokenDriver,
                    CreateUserOauthTokenDriver createUserOauthTokenDriver,
                    CreateUserOauthTokenByWindmillDriver createUserOauthTokenByWindmillDriver) {
        this.oauthContextFactory = oauthContextFactory;
        this.createSystemOauthTokenDriver = createSystemOauthTokenDriver;
        this.createUserOauthTokenDriver = createUserOauthTokenDriver;
        this.createUserOauthTokenByWindmillDriver = createUserOauthTokenByWindmillDriver;
    }

    // ***********************************************************************
    // OauthHelper interface implementation.
    // ***********************************************************************

    /**
     * {@inheritDoc}
     */
    @Override
    public SystemToken createSystemOauthToken(String consumerKey,
                    String consumerSecret) throws Exception {
        CreateSystemOauthTokenContext context = oauthContextFactory.createCreateSystemTokenContext(
                        consumerKey,
                        consumerSecret);
        // The token is read from the context only after the driver has run on it. If the driver
        // throws, the exception propagates and no token is returned.
        createSystemOauthTokenDriver.execute(context);
        return context.getReturnedSystemToken();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserToken createUserOauthToken(String username, String password)
                    throws Exception {
        // Username and password path. The Windmill method below takes an email and uses its own
        // context and driver. Keep the two pairs matched: each driver type accepts only its own
        // context type.
        CreateUserOauthTokenContext context = oauthContextFactory.createCreateUserTokenPiContext(
                        username,
                        password);
        createUserOauthTokenDriver.execute(context);
        return context.getReturnedUserToken();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserToken createUserOauthTokenByWindmill(String email,
                    String password) throws Exception {
        // The same build, execute, read-back order as the other two methods. The credentials go
        // only into the context; this helper does not store them.
        CreateUserOauthTokenByWindmillContext context = oauthContextFactory.createCreateUserTokenWindmillContext(email,
                        password);
        createUserOauthTokenByWindmillDriver.execute(context);
        return context.getReturnedUserToken();
    }
}
