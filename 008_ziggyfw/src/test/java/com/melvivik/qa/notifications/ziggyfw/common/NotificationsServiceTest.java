package com.melvivik.qa.notifications.ziggyfw.common;

import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;
import com.melvivik.qa.notifications.ziggyfw.common.executiondrivers.HealthCheckExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.stubs.notifications.NotificationsServer;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The health check and the token check against the notifications stand-in, through the shared
 * injector and the stubs configuration (-Dconfigfiles=stubs-config.xml, set in the pom).
 */
public class NotificationsServiceTest {

    private static final String PORT_KEY = "com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext.port";

    private NotificationsServer server;
    private NotificationsContextFactory factory;

    @BeforeClass
    public void startStandIn() throws Exception {
        server = new NotificationsServer("good-token"::equals);
        server.start(0);
        System.setProperty(PORT_KEY, String.valueOf(server.getPort()));
        factory = InjectorFactory.getInjector().getInstance(NotificationsContextFactory.class);
    }

    @AfterClass(alwaysRun = true)
    public void stopStandIn() {
        System.clearProperty(PORT_KEY);
        server.stop();
    }

    @Test
    public void healthCheckPassesItsValidators() throws Exception {
        HealthCheckContext context = factory.getHealthCheckContext();
        InjectorFactory.getInjector().getInstance(HealthCheckExecutionDriver.class).execute(context);

        Assert.assertEquals(context.getHealth().getName(), "Notifications API");
    }

    @Test
    public void requestIsRefusedWithoutAValidToken() throws Exception {
        Assert.assertEquals(readUnknownBatchMessage(null, 401), 401);
        Assert.assertEquals(readUnknownBatchMessage("Bearer wrong-token", 401), 401);
        Assert.assertEquals(readUnknownBatchMessage("wrong-token", 401), 401);
        // Past the token check the unknown message is not found, by either header.
        Assert.assertEquals(readUnknownBatchMessage("Bearer good-token", 404), 404);
        Assert.assertEquals(readUnknownBatchMessage("good-token", 404), 404);
    }

    private int readUnknownBatchMessage(String token, int expectedCode) throws Exception {
        BatchMessage message = new BatchMessage();
        message.setId("unknown");
        ReadBatchMessageContext context = factory.getReadBatchMessageContext(message);
        context.setAuthorizationToken(token);
        context.setExpectedHttpResponseCode(expectedCode);
        InjectorFactory.getInjector().getInstance(ReadBatchMessageDriver.class).execute(context);
        return context.getReturnedHttpResponseCode();
    }
}
