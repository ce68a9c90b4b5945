package com.melvivik.qa.notifications.ziggyfw.common;

import com.melvivik.qa.stubs.notifications.NotificationsServer;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/**
 * Base of the tests that run 008 against the notifications stand-in: it starts one on a free port
 * for each test class and points NotificationsContext at it. The stand-in accepts TOKEN.
 */
public abstract class NotificationsStandInTest {

    protected static final String TOKEN = "Bearer good-token";

    private static final String PORT_KEY = "com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext.port";

    protected NotificationsServer server;

    @BeforeClass
    public void startStandIn() throws Exception {
        server = new NotificationsServer("good-token"::equals);
        server.start(0);
        System.setProperty(PORT_KEY, String.valueOf(server.getPort()));
    }

    @AfterClass(alwaysRun = true)
    public void stopStandIn() {
        System.clearProperty(PORT_KEY);
        server.stop();
    }

    /** @return the instance the shared injector makes, as a test author gets it. */
    protected static <T> T get(Class<T> type) {
        return InjectorFactory.getInjector().getInstance(type);
    }
}
