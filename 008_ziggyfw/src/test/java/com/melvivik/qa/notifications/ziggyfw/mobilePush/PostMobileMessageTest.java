/*
 * Points MobileContext at the same NotificationsServer the base class starts. It posts one push
 * message through the context factory and its driver and asserts a 202 answer.
 */
package com.melvivik.qa.notifications.ziggyfw.mobilePush;

import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Payload;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts.PostMobileMessageContext;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.datastructures.MobileMessage;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.executiondrivers.PostMobileMessageExecutionDriver;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The mobile push message through its execution driver, on the MobileContext host.
 */
public class PostMobileMessageTest extends NotificationsStandInTest {

    private static final String MOBILE_PORT_KEY = "com.melvivik.qa.notifications.ziggyfw.common.contexts.MobileContext.port";

    @BeforeClass
    public void pointMobileContextAtStandIn() {
        System.setProperty(MOBILE_PORT_KEY, String.valueOf(server.getPort()));
    }

    @AfterClass(alwaysRun = true)
    public void clearMobilePort() {
        System.clearProperty(MOBILE_PORT_KEY);
    }

    @Test
    public void pushMessageIsAccepted() throws Exception {
        // The app id, the user id and a payload with push text are the only fields set. The answer
        // code is read from the context after execute.
        MobileMessage message = new MobileMessage();
        message.setAppId("app-1");
        message.setUserId("user-1");
        Payload payload = new Payload();
        payload.setPushMessage("Your grade is posted");
        message.setPayload(payload);
        PostMobileMessageContext context = get(NotificationsContextFactory.class).getPostMobileMessageContext(message);
        context.setAuthorizationToken(TOKEN);

        get(PostMobileMessageExecutionDriver.class).execute(context);
        Assert.assertEquals(context.getReturnedHttpResponseCode(), 202);
    }
}
