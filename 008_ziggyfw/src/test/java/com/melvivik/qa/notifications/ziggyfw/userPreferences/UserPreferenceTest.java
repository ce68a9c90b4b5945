/*
 * Checks UserPreference.validateEquals directly on plain objects, with no server involved; the
 * object the method is called on is the expected preference. An expected preference with two
 * channels must throw against an actual one with a single channel.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.PreferredChannel;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * UserPreference.validateEquals compares the preferred channel counts whenever the expected
 * preference has channels, whatever its category.
 */
public class UserPreferenceTest {

    @Test
    public void channelCountsAreComparedWithoutACategoryAndSkippedWithoutChannels() throws Exception {
        UserPreference twoChannels = preference(null, "email", "sms");
        Assert.assertThrows(ValidationException.class, () -> twoChannels.validateEquals(preference(null, "email"), false));

        // An expected preference with a category but no channels does not look at channels.
        preference("grades").validateEquals(preference("grades", "email"), false);
    }

    /**
     * Leaves preferredChannels unset, not an empty list, when no channel types are given; each
     * channel it builds has only its type set.
     */
    private static UserPreference preference(String category, String... channelTypes) {
        UserPreference preference = new UserPreference();
        preference.setCategory(category);
        if (channelTypes.length > 0) {
            List<PreferredChannel> channels = new ArrayList<>();
            for (String channelType : channelTypes) {
                PreferredChannel channel = new PreferredChannel();
                channel.setChannelType(channelType);
                channels.add(channel);
            }
            preference.setPreferredChannels(channels);
        }
        return preference;
    }
}
