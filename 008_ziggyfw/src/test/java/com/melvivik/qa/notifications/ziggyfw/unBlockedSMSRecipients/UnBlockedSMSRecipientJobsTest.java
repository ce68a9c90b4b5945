/*
 * Posts one unblocked SMS recipient with a random +1555 number, finds it by listing by recipient
 * and deletes it with DefaultUnBlockedSMSRecipientHelper. Each call is given the HTTP status it
 * expects.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients;

import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers.DefaultUnBlockedSMSRecipientHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The unblocked SMS recipient jobs of DefaultUnBlockedSMSRecipientHelper against the
 * notifications stand-in.
 */
public class UnBlockedSMSRecipientJobsTest extends NotificationsStandInTest {

    @Test
    public void unblockedRecipientIsListedByRecipientAndDeleted() throws Exception {
        DefaultUnBlockedSMSRecipientHelper helper = get(DefaultUnBlockedSMSRecipientHelper.class);
        // The number is +1555 followed by seven digits: (int)(Math.random() * 8999999) gives 0 to
        // 8999998, so the added part runs from 1000000 to 9999998.
        UnBlockedSMSRecipient posted = helper.postRandomUnBlockedSMSRecipient(TOKEN, null, "+1555" + (1000000 + (int) (Math.random() * 8999999)));

        // The first record listed must be the posted one, with 200 as the expected status.
        Assert.assertEquals(helper.listUnBlockedSMSRecipientByRecipients(posted, TOKEN, 200).get(0).getId(), posted.getId());

        // The delete lists the recipient again and expects no record.
        helper.deleteUnBlockedSMSRecipient(posted, TOKEN, 204);
    }
}
