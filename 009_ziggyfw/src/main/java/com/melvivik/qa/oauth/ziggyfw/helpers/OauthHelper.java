package com.melvivik.qa.oauth.ziggyfw.helpers;

import com.melvivik.qa.oauth.ziggyfw.datastructures.SystemToken;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;

/**
 * Interface defining helper methods to Oauth in the framework.
 */
@Deprecated
public interface OauthHelper {

    /**
     * Create an Oauth system token.
     *
     * @param consumerKey
     *            Consumer key.
     * @param consumerSecret
     *            Consumer secret.
     * @return Newly created system token.
     * @throws Exception
     *             Default exception.
     */
    public SystemToken createSystemOauthToken(String consumerKey,
                    String consumerSecret) throws Exception;

    /**
     * Create an Oauth user token.
     *
     * @param username
     *            User's username.
     * @param password
     *            User's password.
     * @return Newly created user token.
     * @throws Exception
     *             Default exception.
     */
    public UserToken createUserOauthToken(String username, String password)
                    throws Exception;

    /**
     * Create an Oauth user token by Windmill.
     *
     * @param email
     *            User's email.
     * @param password
     *            User's password.
     * @return Newly created user by Windmill token.
     * @throws Exception
     *             Default exception.
     */
    public UserToken createUserOauthTokenByWindmill(String email,
                    String password) throws Exception;
}
