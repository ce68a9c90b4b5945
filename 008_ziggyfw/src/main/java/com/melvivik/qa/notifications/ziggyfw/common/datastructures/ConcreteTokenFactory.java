/*
 * Declares a Guice assisted-inject factory: each method builds a token from the caller's
 * credential strings plus injected helpers, matched to constructor parameters by the @Assisted
 * names.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.google.inject.assistedinject.Assisted;

/**
 * Factory for getting access tokens
 */
public interface ConcreteTokenFactory {

    JwtAuthToken provideJwtToken(@Assisted("piUsername") String piUsername, @Assisted("piPassword") String piPassword);

    /**
     * The third argument binds to the constructor parameter annotated "oauthPiId", whatever its
     * Java name.
     */
    OauthAuthToken provideOauthAuthToken(@Assisted("oauthUsername") String oauthUsername,
                                         @Assisted("oauthPassword") String oauthPassword,
                                         @Assisted("oauthPiId") String piId);
}
