/*
 * Posts a random push application and walks it through a read, a list by name and a description
 * update, then deletes it explicitly.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications;

import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.helpers.DefaultPushApplicationHelper;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The push application jobs of DefaultPushApplicationHelper against the notifications stand-in.
 */
public class PushApplicationJobsTest extends NotificationsStandInTest {

    @Test
    public void randomApplicationIsReadListedByNameUpdatedAndDeleted() throws Exception {
        DefaultPushApplicationHelper helper = get(DefaultPushApplicationHelper.class);
        PushApplication posted = helper.postPushApplication(helper.createRandomPushApplication(), TOKEN, null, null);
        // A non-null app id shows that the post returned the stored application.
        Assert.assertNotNull(posted.getAppId());
        Assert.assertEquals(helper.readPushApplication(posted, TOKEN).getAppName(), posted.getAppName());
        // The expected list holds just the posted application, and exactly one must come back.
        Assert.assertEquals(helper.listPushApplicationsByAppName(new ArrayList<>(List.of(posted)), TOKEN).size(), 1);

        posted.setDescription("QTST-DION-TestDescription-changed");
        Assert.assertEquals(helper.updatePushApplication(posted, TOKEN, null).getDescription(), "QTST-DION-TestDescription-changed");

        // The delete reads the application back as gone.
        helper.deletePushApplication(posted, TOKEN);
    }
}
