/*
 * Runs the health check and a batch-message read against the NotificationsServer that the base
 * class starts. It checks that a request without the accepted token gets 401 and that an accepted
 * one gets past the check.
 */
package com.melvivik.qa.notifications.ziggyfw.common;

import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;
import com.melvivik.qa.notifications.ziggyfw.common.executiondrivers.HealthCheckExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The health check and the token check against the notifications stand-in, through the shared
 * injector and the stubs configuration (-Dconfigfiles=stubs-config.xml, set in the pom).
 */
public class NotificationsServiceTest extends NotificationsStandInTest {

    /**
     * The factory is taken when the test instance is built, before the server starts. Contexts
     * come from it only inside the tests, after startStandIn has set the port property.
     */
    private final NotificationsContextFactory factory = get(NotificationsContextFactory.class);

    @Test
    public void healthCheckPassesItsValidators() throws Exception {
        HealthCheckContext context = factory.getHealthCheckContext();
        get(HealthCheckExecutionDriver.class).execute(context);

        Assert.assertEquals(context.getHealth().getName(), "Notifications API");
    }

    @Test
    public void requestIsRefusedWithoutAValidToken() throws Exception {
        // A null token and a wrong token, with or without "Bearer ", all give 401. The server only
        // accepts "good-token", and the 404 cases below show that the "Bearer " prefix is allowed.
        Assert.assertEquals(readUnknownBatchMessage(null, 401), 401);
        Assert.assertEquals(readUnknownBatchMessage("Bearer wrong-token", 401), 401);
        Assert.assertEquals(readUnknownBatchMessage("wrong-token", 401), 401);
        // Past the token check the unknown message is not found, by either header.
        Assert.assertEquals(readUnknownBatchMessage("Bearer good-token", 404), 404);
        Assert.assertEquals(readUnknownBatchMessage("good-token", 404), 404);
    }

    /**
     * Reads a batch message with id "unknown", using the given Authorization token and expected
     * code. It returns the code the service actually answered, and callers assert on that.
     */
    private int readUnknownBatchMessage(String token, int expectedCode) throws Exception {
        BatchMessage message = new BatchMessage();
        message.setId("unknown");
        ReadBatchMessageContext context = factory.getReadBatchMessageContext(message);
        context.setAuthorizationToken(token);
        context.setExpectedHttpResponseCode(expectedCode);
        get(ReadBatchMessageDriver.class).execute(context);
        return context.getReturnedHttpResponseCode();
    }
}
