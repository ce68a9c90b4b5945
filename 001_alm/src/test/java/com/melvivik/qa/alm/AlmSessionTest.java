/*
 * Checks the shared AuthContainer against the local ALM server started by AlmStandInBase. After
 * first use it holds a session, user and XSRF values while isAuthenticated gives null, and login
 * reports false for a wrong password but true for the configured one.
 */
package com.melvivik.qa.alm;

import com.melvivik.qa.alm.utils.AuthContainer;

import org.testng.Assert;
import org.testng.annotations.Test;

public class AlmSessionTest extends AlmStandInBase {

    @Test
    public void firstUseLogsInAndOpensASiteSession() throws Exception {
        AuthContainer auth = AuthContainer.getInstance();

        Assert.assertNull(auth.isAuthenticated());
        Assert.assertNotNull(auth.getQcSession());
        Assert.assertNotNull(auth.getAlm_USER());
        Assert.assertNotNull(auth.getXsrf_TOKEN());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        AuthContainer auth = AuthContainer.getInstance();

        // Both calls use the same authenticate URL built by the shared connector; only the
        // password differs.
        Assert.assertFalse(auth.login(auth.getCon().buildUrl("authentication-point/authenticate"), "qauser", "wrong"));
        Assert.assertTrue(auth.login(auth.getCon().buildUrl("authentication-point/authenticate"), "qauser", "secret"));
    }
}
