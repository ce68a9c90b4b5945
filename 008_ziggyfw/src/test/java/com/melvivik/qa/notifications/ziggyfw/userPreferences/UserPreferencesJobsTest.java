/*
 * Drives user preferences through DefaultUserPreferenceHelper. The main test writes a default
 * preference straight into the server's store, reads a preference for a new user that takes its
 * category and channel from that default, then lists, updates and deletes it. Other tests store a
 * user preference without an app type and expect listing it to fail, post and read back a
 * preference, and give the post driver a request body that differs from the expected object.
 * unique() gives user ids and product types a QTST- prefixed UUID, so records from other tests
 * cannot match.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.PreferredChannel;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.PostUserPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.helpers.DefaultUserPreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The user preference jobs of DefaultUserPreferenceHelper against the notifications stand-in.
 * The default preference a user's preference is made from is put in the stand-in's store.
 */
public class UserPreferencesJobsTest extends NotificationsStandInTest {

    @Test
    public void preferenceMadeFromTheDefaultIsListedUpdatedAndDeleted() throws Exception {
        String product = unique();
        String category = unique();
        // The JSON is written into the store under defaultpreferences, bypassing the API, with the
        // product and category filled in by String.format; its single email channel is what the
        // read below must return.
        server.store().create("defaultpreferences", new ObjectMapper().readTree(String.format(
                "{\"productType\":\"%s\",\"appType\":\"app\",\"eventType\":\"event\",\"displayText\":\"Grades\",\"category\":\"%s\","
                        + "\"preferredChannels\":[{\"channelType\":\"email\",\"reminderDuration\":0,\"optOut\":false}]}",
                product, category)), "/defaultpreferences");
        DefaultUserPreferenceHelper helper = get(DefaultUserPreferenceHelper.class);

        UserPreference lookup = new UserPreference();
        lookup.setUserId(unique());
        lookup.setProductType(product);
        lookup.setAppType("app");
        lookup.setEventType("event");
        // The lookup matches the default on product, app and event type, and the user id is new,
        // so the category and channel can only come from the default.
        UserPreference preference = helper.readUserPreferenceByUserIdProductTypeEventTypeAndAppType(lookup, TOKEN, 200);
        Assert.assertEquals(preference.getCategory(), category);
        Assert.assertEquals(preference.getPreferredChannels().get(0).getChannelType(), "email");

        // Listing must return this same preference as its first item.
        Assert.assertEquals(helper.listUserPreferences(preference, TOKEN, 200).get(0).getId(), preference.getId());

        // The read preference is changed in place, and the update's answer must report optOut as
        // true.
        preference.getPreferredChannels().get(0).setOptOut(true);
        Assert.assertTrue(helper.updateUserPreference(preference, TOKEN, 200).getPreferredChannels().get(0).getOptOut());

        helper.deleteUserPreference(preference, TOKEN, 204);
    }

    @Test
    public void listedPreferenceWithoutAnAppTypeFails() throws Exception {
        UserPreference lookup = new UserPreference();
        lookup.setUserId(unique());
        lookup.setProductType(unique());
        lookup.setCategory("Grades");
        // The stored record has no appType, which is the case the listing must reject with a
        // ValidationException.
        server.store().create("userpreferences", new ObjectMapper().readTree(String.format(
                "{\"userId\":\"%s\",\"productType\":\"%s\",\"category\":\"Grades\",\"eventType\":\"event\",\"preferredChannels\":[]}",
                lookup.getUserId(), lookup.getProductType())), "/userpreferences");

        Assert.assertThrows(ValidationException.class, () -> get(DefaultUserPreferenceHelper.class).listUserPreferences(lookup, TOKEN, 200));
    }

    @Test
    public void randomPreferenceIsMadeFromARandomDefault() throws Exception {
        // Only checks that the random preference came back with an id.
        Assert.assertNotNull(get(DefaultUserPreferenceHelper.class).getRandomUserPreference(TOKEN, null).getId());
    }

    @Test
    public void postedPreferenceIsReadBack() throws Exception {
        DefaultUserPreferenceHelper helper = get(DefaultUserPreferenceHelper.class);
        UserPreference preference = new UserPreference();
        preference.setUserId(unique());
        preference.setProductType(unique());
        preference.setAppType("app");
        preference.setEventType("event");
        PreferredChannel channel = new PreferredChannel();
        channel.setChannelType("sms");
        preference.setPreferredChannels(new ArrayList<>(List.of(channel)));

        UserPreference posted = helper.postUserPreference(preference, TOKEN, null);

        // Reads back by the posted object and compares on user id.
        Assert.assertEquals(helper.readUserPreference(posted, TOKEN, 200).getUserId(), preference.getUserId());
    }

    @Test
    public void postedPreferenceThatComesBackDifferentFails() throws Exception {
        UserPreference asked = new UserPreference();
        asked.setUserId(unique());
        asked.setProductType(unique());
        asked.setAppType("app");
        asked.setEventType("event");
        PreferredChannel blocked = new PreferredChannel();
        blocked.setBlocked(true);
        asked.setPreferredChannels(new ArrayList<>(List.of(blocked)));
        // stored starts as a copy of asked and then gets a different user id, while asked keeps
        // the blocked flag checked on the next line.
        UserPreference stored = new UserPreference(asked);
        Assert.assertTrue(asked.getPreferredChannels().get(0).getBlocked());
        stored.setUserId(unique());

        PostUserPreferenceContext context = get(NotificationsContextFactory.class).getPostUserPreferenceContext(asked);
        context.setAuthorizationToken(TOKEN);
        // The request body is replaced with stored's JSON after the context was built from asked,
        // so the answer carries a different user id than expected and the driver's validation must
        // throw.
        context.setRequestBody(get(ObjectMapper.class).writeValueAsString(stored));
        Assert.assertThrows(ValidationException.class, () -> get(PostUserPreferenceDriver.class).execute(context));
    }

    private static String unique() {
        return "QTST-" + UUID.randomUUID();
    }
}
