/*
 * Integration tests for the OAuth helper and the Windmill token driver against a local SignInStub.
 * Setup registers the users and the client the stub accepts, points each context's host and port
 * at the stub through system properties, and only then builds the injector. The tests request
 * system, user and Windmill-based tokens, exchange a user token for a Windmill token, and expect
 * wrong credentials or a JWT from another stub to be refused. Every property set goes through set,
 * so teardown can clear exactly those keys.
 */
package com.melvivik.qa.oauth.ziggyfw.helpers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.expectThrows;

import com.gargoylesoftware.htmlunit.FailingHttpStatusCodeException;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.oauth.ziggyfw.contexts.GetWindmillTokenContext;
import com.melvivik.qa.oauth.ziggyfw.datastructures.SystemToken;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;
import com.melvivik.qa.oauth.ziggyfw.drivers.GetWindmillTokenDriver;
import com.melvivik.qa.oauth.ziggyfw.modules.OauthFactoryModule;
import com.melvivik.qa.oauth.ziggyfw.modules.OauthModule;
import com.melvivik.qa.stubs.signin.SignInStub;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The OAuth token jobs through OauthHelper and GetWindmillTokenDriver, against the sign-in stand-in.
 */
@SuppressWarnings("deprecation")
public class DefaultOauthHelperTest {

    /**
     * Prefix of the context namespaces; each property key is this prefix, a context class name and
     * a setting.
     */
    private static final String CONTEXTS = "com.melvivik.qa.oauth.ziggyfw.contexts.";

    /**
     * Keys recorded by set, cleared again in stop.
     */
    private final List<String> properties = new ArrayList<>();
    private SignInStub signIn;
    private Injector injector;
    private OauthHelper helper;

    @BeforeClass
    public void start() throws Exception {
        signIn = new SignInStub();
        // The port the stub reports through getPort is the one the properties below point at.
        signIn.start(0);
        signIn.users.put("oauth-user", "user-secret");
        signIn.users.put("user@example.com", "user-secret");
        signIn.clients.put("app-1", "app-secret");
        // Each of these four contexts reads its own host and port, so each is pointed at the stub.
        for (String context : new String[] {"OauthContext", "CreateSystemOauthTokenContext", "CreateUserOauthTokenContext",
                "CreateUserOauthTokenByWindmillContext"}) {
            set(CONTEXTS + context + ".host", "127.0.0.1");
            set(CONTEXTS + context + ".port", "" + signIn.getPort());
        }
        set(CONTEXTS + "OauthContext.scheme", "http");
        set(CONTEXTS + "CreateUserOauthTokenContext.clientId", "app-1");
        set(CONTEXTS + "CreateUserOauthTokenByWindmillContext.clientId", "app-1");
        // Created after all properties are set; the contexts it builds read host, port and
        // clientId through configuration injection.
        injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new OauthModule(), new OauthFactoryModule());
        helper = injector.getInstance(OauthHelper.class);
    }

    @AfterClass(alwaysRun = true)
    public void stop() {
        // Clears only the keys this class set; alwaysRun makes TestNG run this teardown even when
        // setup or tests fail.
        properties.forEach(System::clearProperty);
        signIn.stop();
    }

    private void set(String key, String value) {
        System.setProperty(key, value);
        properties.add(key);
    }

    /**
     * Builds a Windmill token context carrying the given authorization, executes the driver on it
     * and returns it so the caller can read the result.
     */
    private GetWindmillTokenContext windmillToken(String authorization) throws Exception {
        GetWindmillTokenContext context = injector.getInstance(GetWindmillTokenContext.class);
        context.setAuthorization(authorization);
        injector.getInstance(GetWindmillTokenDriver.class).execute(context);
        return context;
    }

    @Test
    public void systemTokenForClientCredentials() throws Exception {
        SystemToken token = helper.createSystemOauthToken("app-1", "app-secret");

        assertNotNull(token.getAccessToken());
        assertEquals(token.getTokenType(), "Bearer");
        // The expiry must match the lifetime the stub hands out.
        assertEquals(token.getExpiresIn(), SignInStub.TOKEN_SECONDS);
    }

    @Test
    public void userTokenThroughTheLoginPage() throws Exception {
        UserToken token = helper.createUserOauthToken("oauth-user", "user-secret");

        assertNotNull(token.getAccessToken());
        assertNotNull(token.getRefreshToken());
        assertEquals(token.getExpiresIn(), SignInStub.TOKEN_SECONDS);
    }

    @Test
    public void userTokenThroughWindmillGetsAWindmillToken() throws Exception {
        UserToken token = helper.createUserOauthTokenByWindmill("user@example.com", "user-secret");
        assertNotNull(token.getRefreshToken());

        GetWindmillTokenContext context = windmillToken(token.getAccessToken());
        assertNotNull(context.getReturnedWindmillToken());
        // The exchange must give a new token, not echo back the access token it was sent.
        assertNotEquals(context.getReturnedWindmillToken(), token.getAccessToken());
    }

    @Test
    public void wrongCredentialsAreRefused() throws Exception {
        // A wrong secret fails as a ValidationException on the system and Windmill paths, but the
        // login-page path surfaces the HTTP error as HtmlUnit's FailingHttpStatusCodeException.
        expectThrows(ValidationException.class, () -> helper.createSystemOauthToken("app-1", "wrong"));
        expectThrows(FailingHttpStatusCodeException.class, () -> helper.createUserOauthToken("oauth-user", "wrong"));
        expectThrows(ValidationException.class, () -> helper.createUserOauthTokenByWindmill("user@example.com", "wrong"));
        // The JWT comes from a second SignInStub that is never started, and the running stub is
        // expected to refuse it.
        String foreign = new SignInStub().issueJwt("user@example.com");
        expectThrows(ValidationException.class, () -> windmillToken(foreign));
    }
}
