/*
 * Starts a SignInStub on a free port with one user and one client, and points both the login and
 * OAuth token contexts at it through their port properties. It then asks TokenFactory for a token
 * with and without the useOauth property.
 */
package com.melvivik.qa.notifications.ziggyfw.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.melvivik.qa.notifications.ziggyfw.common.datastructures.NotificationsAuthToken;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.TokenFactory;
import com.melvivik.qa.stubs.signin.SignInStub;

import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * TokenFactory gets an OAuth user token or a Pi JWT from the sign-in stand-in, with the user and
 * client of stubs-config.xml.
 */
public class TokenFactoryTest {

    /**
     * Both sign-in contexts read their port from these keys, so one stub serves both the OAuth
     * path and the JWT path.
     */
    private static final String[] PORT_KEYS = {
        "com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext.port",
        "com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext.port"};

    private SignInStub signIn;

    @BeforeClass
    public void startSignIn() throws Exception {
        signIn = new SignInStub();
        signIn.users.put("stub.user", "stub-password");
        signIn.clients.put("stub-client", "stub-client-secret");
        signIn.start(0);
        for (String key : PORT_KEYS) {
            System.setProperty(key, String.valueOf(signIn.getPort()));
        }
    }

    @AfterMethod(alwaysRun = true)
    public void clearChoice() {
        // Clears the useOauth choice after each test, so the "false" set by one test cannot change
        // which path the other takes, whatever their order.
        System.clearProperty("useOauth");
    }

    @AfterClass(alwaysRun = true)
    public void stopSignIn() {
        for (String key : PORT_KEYS) {
            System.clearProperty(key);
        }
        signIn.stop();
    }

    @Test
    public void useOauthGivesABearerUserTokenWithTheConfiguredPiId() {
        // Runs with no useOauth property, as clearChoice leaves it. The Pi id comes back as the
        // configured "stub-pi-id", not the user name.
        NotificationsAuthToken token = InjectorFactory.getInjector().getInstance(TokenFactory.class).getToken();

        assertTrue(token.getToken().startsWith("Bearer "), token.getToken());
        assertEquals(signIn.subjectOf(token.getToken()), "stub.user");
        assertEquals(token.getPiId(), "stub-pi-id");
    }

    @Test
    public void withoutOauthAPiLoginGivesAJwtCarryingThePiId() {
        System.setProperty("useOauth", "false");
        NotificationsAuthToken token = InjectorFactory.getInjector().getInstance(TokenFactory.class).getToken();

        assertEquals(signIn.subjectOf(token.getToken()), "stub.user");
        // On the JWT path the Pi id equals the token's subject, the stub user, and the end date
        // must fall after the start date.
        assertEquals(token.getPiId(), "stub.user");
        assertTrue(token.getEndDate().after(token.getStartDate()));
    }
}
