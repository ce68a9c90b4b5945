/*
 * Walks one from-address through the helper, recording only the first post on a CommandStack and
 * removing a second one by an explicit delete. It then checks that the list is empty after
 * undoAll. A second test posts an address with no display name and expects the post to fail.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.helpers.DefaultEmailFromAddressHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Email from-addresses through DefaultEmailFromAddressHelper; each call's validators read the
 * result back from the stand-in.
 */
public class EmailFromAddressHelperTest extends NotificationsStandInTest {

    @Test
    public void fromAddressIsPostedReadListedUpdatedDeletedAndUndone() throws Exception {
        DefaultEmailFromAddressHelper helper = get(DefaultEmailFromAddressHelper.class);
        CommandStack history = new CommandStack();
        EmailFromAddress posted = helper.postRandomEmailFromAddress(TOKEN, history);

        Assert.assertEquals(helper.readEmailFromAddress(posted, true, TOKEN).getId(), posted.getId());
        // Listing by the owner of the posted address finds just that one address.
        Assert.assertEquals(helper.listEmailFromAddress(posted.getOwner(), TOKEN).size(), 1);
        posted.setDisplayName("Changed display name");
        Assert.assertEquals(helper.updateEmailFromAddress(posted, TOKEN).getDisplayName(), "Changed display name");

        EmailFromAddress other = helper.postRandomEmailFromAddress(TOKEN, null);
        helper.deleteEmailFromAddress(other, TOKEN);
        history.undoAll(true);
        // A null owner is passed here. After undoAll the list must be empty, showing that the undo
        // removed the first address and the delete removed the second.
        Assert.assertEquals(helper.listEmailFromAddress(null, TOKEN).size(), 0);
    }

    @Test
    public void postValidationRefusesAFromAddressReturnedWithoutDisplayName() {
        // Only the address and the owner are set, and any exception from the post passes.
        EmailFromAddress withoutDisplayName = new EmailFromAddress();
        withoutDisplayName.setFromEmailAddress("no-display-name@example.com");
        withoutDisplayName.setOwner("QTST-DION-owner");

        Assert.expectThrows(Exception.class, () ->
                get(DefaultEmailFromAddressHelper.class).postEmailFromAddress(withoutDisplayName, TOKEN, null));
    }
}
