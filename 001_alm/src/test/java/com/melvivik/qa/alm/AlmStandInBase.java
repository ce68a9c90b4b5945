package com.melvivik.qa.alm;

import com.melvivik.qa.stubs.alm.AlmStandIn;

import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;

/**
 * Starts one ALM stand-in for the whole suite, before any ALM class loads: the session and the
 * settings are read once per JVM. The user and password match the test alm.properties.
 */
public abstract class AlmStandInBase {

    private static AlmStandIn alm;

    @BeforeSuite
    public void startAlm() throws Exception {
        alm = new AlmStandIn("qauser", "secret");
        alm.start(0);
        System.setProperty("alm.link.port", String.valueOf(alm.getPort()));
    }

    @AfterSuite(alwaysRun = true)
    public void stopAlm() {
        System.clearProperty("alm.link.port");
        if (alm != null) {
            alm.stop();
        }
    }
}
