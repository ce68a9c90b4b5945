/*
 * One test drives a single preference through its whole life. The first post is recorded on a
 * CommandStack so that undoAll removes it, and each helper call takes the expected HTTP status as
 * its last argument.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers.DefaultDefaultPreferenceHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Default preferences through DefaultDefaultPreferenceHelper: post, read by id and by product, app
 * and event, list by product and category, update, delete, and undo.
 */
public class DefaultPreferenceHelperTest extends NotificationsStandInTest {

    @Test
    public void defaultPreferenceIsPostedReadListedUpdatedDeletedAndUndone() throws Exception {
        DefaultDefaultPreferenceHelper helper = get(DefaultDefaultPreferenceHelper.class);
        CommandStack history = new CommandStack();
        DefaultPreference posted = helper.postRandomDefaultPreference(TOKEN, history);

        Assert.assertEquals(helper.readDefaultPreference(posted, TOKEN, 200).getId(), posted.getId());
        Assert.assertEquals(helper.readDefaultPreferenceByProductAppEvent(posted, TOKEN, 200).getId(), posted.getId());
        posted.setCategory("QTST-DION-category");
        posted.setDisplayText("Changed display text");
        Assert.assertEquals(helper.updateDefaultPreference(posted, TOKEN, 200).getDisplayText(), "Changed display text");
        // The list uses the category set just above, and only this preference carries it, so
        // exactly one comes back.
        Assert.assertEquals(helper.listDefaultPreferences(posted, TOKEN, 200).size(), 1);

        // The second preference is posted with null instead of the stack, so its removal rests on
        // this delete, which is expected to answer 204.
        helper.deleteDefaultPreference(helper.postRandomDefaultPreference(TOKEN, null), TOKEN, 204);
        history.undoAll(true);
        // Expecting 404 here proves that undoAll deleted the first preference.
        helper.readDefaultPreference(posted, TOKEN, 404);
    }
}
