/*
 * Chooses between OAuth and JWT credentials from the useOauth configuration flag and builds a
 * token through ConcreteTokenFactory on each getToken call. The flag is read once at construction,
 * and the credential strings come from named Guice bindings held in fields for reuse.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.melvivik.qa.common.configuration.Configuration;

/**
 * Provides an OAuth or JWT token, depending on the "useOauth" setting.
 */
public class TokenFactory {

    private boolean useOauth;

    private ConcreteTokenFactory tokenFactory;

    private String oauthUsername;
    private String oauthPassword;
    private String oauthPiId;

    private String piUsername;
    private String piPassword;

    @Inject
    public TokenFactory(Configuration configuration, ConcreteTokenFactory tokenFactory,
                        @Named("oauthUsername") String oauthUsername, @Named("oauthPassword") String oauthPassword,
                        @Named("oauthPiId") String oauthPiId, @Named("piUsername") String piUsername,
                        @Named("piPassword") String piPassword) {
        this.tokenFactory = tokenFactory;

        // Defaults to true when the setting is absent; later configuration changes do not affect
        // an existing factory.
        useOauth = configuration.getBoolean("useOauth", true);

        this.oauthUsername = oauthUsername;
        this.oauthPassword = oauthPassword;
        this.oauthPiId = oauthPiId;

        this.piUsername = piUsername;
        this.piPassword = piPassword;
    }

    public NotificationsAuthToken getToken() {

        if (useOauth) {
            // Each call builds a new token, and its constructor logs in again rather than reusing
            // an earlier token.
            return tokenFactory.provideOauthAuthToken(oauthUsername, oauthPassword, oauthPiId);
        } else {
            // The JWT branch uses only the pi credentials; the OAuth ones are ignored.
            NotificationsAuthToken notfAuthToken = tokenFactory.provideJwtToken(piUsername, piPassword);
            return notfAuthToken;
        }
    }
}
