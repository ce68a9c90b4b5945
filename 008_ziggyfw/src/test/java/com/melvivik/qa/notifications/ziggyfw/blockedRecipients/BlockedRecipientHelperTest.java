/*
 * Covers blocked recipients in three tests, each fetching the helper afresh. An email recipient
 * goes through read, five lists, update and undo. An SMS recipient goes through the unblock update
 * and two deletes that differ in their last flag and in the unblocked records expected afterwards.
 * An inbrowser recipient with no sub classification is undone through the history.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.helpers.DefaultBlockedRecipientHelper;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers.DefaultUnBlockedSMSRecipientHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Blocked recipients through DefaultBlockedRecipientHelper: post, read, the five lists, update,
 * the SMS unblock update, delete (for SMS with the unblocked record it leaves), and undo.
 */
public class BlockedRecipientHelperTest extends NotificationsStandInTest {

    @Test
    public void blockedRecipientIsPostedReadListedUpdatedDeletedAndUndone() throws Exception {
        DefaultBlockedRecipientHelper helper = get(DefaultBlockedRecipientHelper.class);
        CommandStack history = new CommandStack();
        // Only this post goes through the history, so undoAll removes it and the channel list
        // below expects zero.
        BlockedRecipient email = helper.postRandomBlockedRecipientForEmail(TOKEN, history);

        Assert.assertEquals(helper.readBlockedRecipient(email, TOKEN, 200).getRecipientId(), email.getRecipientId());
        // Each list is filtered by fields of this one recipient and is expected to return exactly
        // it.
        Assert.assertEquals(helper.listBlockedRecipients(email, TOKEN, 200).get(0).getId(), email.getId());
        Assert.assertEquals(helper.listBlockedRecipientByChannel(email, TOKEN, 200).size(), 1);
        Assert.assertEquals(helper.listBlockedRecipientByRecipient(email, TOKEN, 200).size(), 1);
        Assert.assertEquals(helper.listBlockedRecipientByChannelAndSubClassification(email, TOKEN, 200).size(), 1);
        Assert.assertEquals(helper.listBlockedRecipientsByChannelSubClassificationRecipientId(email, TOKEN, 200).size(), 1);
        email.setBlockedBy("qa");
        Assert.assertEquals(helper.updateBlockedRecipient(email, TOKEN, 200).getBlockedBy(), "qa");

        history.undoAll(true);
        Assert.assertEquals(helper.listBlockedRecipientByChannel(email, TOKEN, 200).size(), 0);
    }

    @Test
    public void smsRecipientIsUnblockedAndItsUnblockedRecordDeleted() throws Exception {
        DefaultBlockedRecipientHelper helper = get(DefaultBlockedRecipientHelper.class);
        // Only the recipient id is set, and it is the key for the unblocked-record lists below.
        UnBlockedSMSRecipient number = new UnBlockedSMSRecipient();
        number.setRecipientId("+12025550100");
        // Posted without a history, so the SMS recipients in this test are left for the deletes to
        // remove.
        BlockedRecipient sms = helper.postRandomBlockedRecipientForSms(TOKEN, null, false, null);
        sms.setBlockedBy("aws");
        Assert.assertEquals(helper.updateBlockedRecipientSNS(sms, TOKEN, 200).getBlockedBy(), "aws");

        // After this delete with false, the unblocked list expects one record for the number;
        // after the second delete, with true on a new SMS recipient, it expects none.
        helper.deleteBlockedRecipient(sms, TOKEN, 204, false);
        DefaultUnBlockedSMSRecipientHelper unblocked = get(DefaultUnBlockedSMSRecipientHelper.class);
        Assert.assertEquals(unblocked.listUnBlockedSMSRecipientByRecipients(number, TOKEN, 200).size(), 1);
        helper.deleteBlockedRecipient(helper.postRandomBlockedRecipientForSms(TOKEN, null, false, null), TOKEN, 204, true);
        Assert.assertEquals(unblocked.listUnBlockedSMSRecipientByRecipients(number, TOKEN, 200).size(), 0);
    }

    @Test
    public void recipientWithoutSubClassificationIsUndoneThroughTheNullTypePath() throws Exception {
        DefaultBlockedRecipientHelper helper = get(DefaultBlockedRecipientHelper.class);
        CommandStack history = new CommandStack();
        BlockedRecipient inbrowser = new BlockedRecipient();
        inbrowser.setChannelType("inbrowser");
        // No sub classification is set, and the post still expects 201.
        inbrowser.setRecipientId("QTST-DION-no-sub-classification");
        helper.postBlockedRecipient(inbrowser, TOKEN, history, 201);

        // The undo must remove the recipient even without a sub classification, since the list by
        // recipient then expects zero.
        history.undoAll(true);
        Assert.assertEquals(helper.listBlockedRecipientByRecipient(inbrowser, TOKEN, 200).size(), 0);
    }
}
