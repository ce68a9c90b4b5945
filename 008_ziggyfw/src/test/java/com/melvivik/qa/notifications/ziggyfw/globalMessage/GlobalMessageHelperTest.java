/*
 * Posts a random global message on a CommandStack, checks the fields the service fills in, reads
 * and lists it, and retracts it by a status update. It then removes a second message with a direct
 * delete and, after undoAll, reads the first message through its driver expecting 404.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Status;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.ReadGlobalMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.helpers.DefaultGlobalMessageHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Global messages through DefaultGlobalMessageHelper: post (the service gives the batch id and
 * status), read by id and by batch id, list by batch id, retract by update, delete, and undo.
 */
public class GlobalMessageHelperTest extends NotificationsStandInTest {

    @Test
    public void globalMessageIsPostedReadListedRetractedDeletedAndUndone() throws Exception {
        DefaultGlobalMessageHelper helper = get(DefaultGlobalMessageHelper.class);
        CommandStack history = new CommandStack();
        GlobalMessage posted = helper.postRandomGlobalMessage(TOKEN, history);
        // The CREATED status is set by the service on post.
        Assert.assertEquals(posted.getStatus(), Status.CREATED);
        Assert.assertFalse(posted.isEmpty());
        Assert.assertFalse(posted.getCategories().get(0).isEmpty());

        // A null batch id and the batch id the service assigned must both return the same message.
        Assert.assertEquals(helper.readGlobalMessage(posted, null, TOKEN).getId(), posted.getId());
        Assert.assertEquals(helper.readGlobalMessage(posted, posted.getBatchId(), TOKEN).getId(), posted.getId());
        Assert.assertEquals(helper.listGlobalMessageByBatchId(posted, TOKEN).get(0).getId(), posted.getId());
        posted.setStatus(Status.RETRACTED);
        Assert.assertTrue(helper.updateGlobalMessage(posted, TOKEN).getStatusDescription().startsWith("Global message retracted at :"));

        // This message is posted with null instead of the stack, so only this delete removes it.
        helper.deleteGlobalMessage(helper.postRandomGlobalMessage(TOKEN, null), TOKEN);
        history.undoAll(true);
        // The helper's read takes no expected code, so the final read goes through the context and
        // its driver with 404 set as the expected code.
        ReadGlobalMessageContext read = get(NotificationsContextFactory.class).getReadGlobalMessageContext(posted);
        read.setAuthorizationToken(TOKEN);
        read.setExpectedHttpResponseCode(404);
        get(ReadGlobalMessageDriver.class).execute(read);
    }
}
