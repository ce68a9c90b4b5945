/*
 * Logs in through JwtHelper against a local sign-in server and checks the returned token and the
 * refusal of a bad password. The server's host and port are handed to LoginContext through system
 * properties named after its configuration namespace. They must be set before the injector is
 * built so the helper reads them.
 */
package com.melvivik.qa.common.jwt.ziggyfw.helpers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.google.inject.Guice;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.jwt.ziggyfw.datastructures.JwtToken;
import com.melvivik.qa.common.jwt.ziggyfw.modules.JwtModule;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.stubs.signin.SignInStub;

import java.util.Date;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The Pi login through JwtHelper, against the sign-in stand-in.
 */
public class DefaultJwtHelperTest {

    /**
     * Matches the canonical name LoginContext passes to setConfigNamespace, plus the dot before
     * each setting name.
     */
    private static final String LOGIN = "com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext.";

    private SignInStub signIn;
    private JwtHelper helper;

    @BeforeClass
    public void start() throws Exception {
        signIn = new SignInStub();
        // Port 0 lets the server pick a free port, which getPort reads back below.
        signIn.start(0);
        // Registers the only user the server accepts in these tests.
        signIn.users.put("pi-1", "pi-secret");
        System.setProperty(LOGIN + "host", "127.0.0.1");
        System.setProperty(LOGIN + "port", "" + signIn.getPort());
        helper = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new JwtModule()).getInstance(JwtHelper.class);
    }

    @AfterClass(alwaysRun = true)
    public void stop() {
        System.clearProperty(LOGIN + "host");
        System.clearProperty(LOGIN + "port");
        signIn.stop();
    }

    @Test
    public void loginReturnsTheJwtWithItsPiIdAndDates() throws Exception {
        JwtToken token = helper.login("pi-1", "pi-secret");

        // The Pi id comes from the token's subject, which the server sets to the user name.
        assertEquals(token.getPiId(), "pi-1");
        // A signed JWT has three dot-separated parts: header, payload and signature.
        assertEquals(token.getToken().split("\\.").length, 3);
        assertTrue(token.getStartDate().before(new Date(System.currentTimeMillis() + 1000)));
        // Expiry minus issue time must equal the server's token lifetime, so TOKEN_SECONDS times
        // 1000 ms.
        assertEquals(token.getEndDate().getTime() - token.getStartDate().getTime(), SignInStub.TOKEN_SECONDS * 1000L);
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The 401 from the server surfaces as a ValidationException whose message carries the
        // code.
        ValidationException refused = expectThrows(ValidationException.class, () -> helper.login("pi-1", "wrong"));
        assertTrue(refused.getMessage().contains("401"), refused.getMessage());
    }
}
