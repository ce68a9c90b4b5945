/*
 * Runs batch messages through the helper's full cycle in a fixed order. A random message is posted
 * and recorded in a history, and a copy is posted without history. Then come a read and a list by
 * batch, two deletes by the two paths, and finally an undo and an empty-list check.
 */
package com.melvivik.qa.notifications.ziggyfw.batchMessage;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.helpers.DefaultBatchMessageHelper;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Batch messages through DefaultBatchMessageHelper: post, read, list by batch, delete by id and by
 * batch, and undo of a post.
 */
public class BatchMessageHelperTest extends NotificationsStandInTest {

    @Test
    public void batchMessagesArePostedReadListedDeletedAndUndone() throws Exception {
        DefaultBatchMessageHelper helper = get(DefaultBatchMessageHelper.class);
        CommandStack history = new CommandStack();
        BatchMessage first = helper.postRandomBatchMessage(TOKEN, history);
        // Copied from the first message with a new app id; the list by the first message's batch
        // id then expects both.
        BatchMessage second = new BatchMessage(first);
        second.setAppId("app-of-second");
        second = helper.postBatchMessage(second, TOKEN, null);

        Assert.assertEquals(helper.readBatchMessage(first, TOKEN).getBatchId(), first.getBatchId());
        List<BatchMessage> batch = helper.listBatchMessages(first.getBatchId(), TOKEN);
        Assert.assertEquals(batch.size(), 2);
        Assert.assertEquals(second.getAppId(), "app-of-second");

        helper.deleteBatchMessage(second, null, TOKEN);
        BatchMessage other = helper.postRandomBatchMessage(TOKEN, null);
        helper.deleteBatchMessage(other, other.getBatchId(), TOKEN);
        history.undoAll(true);
        // Listing with a null batch id is expected to find nothing once the undo has removed the
        // first post.
        Assert.assertEquals(helper.listBatchMessages(null, TOKEN).size(), 0);
    }
}
