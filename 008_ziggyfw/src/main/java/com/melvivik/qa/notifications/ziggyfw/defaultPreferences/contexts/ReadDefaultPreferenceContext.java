/*
 * Request context for reading a default preference with GET, expecting 200. It holds the expected
 * preference given at creation and a returned preference assigned afterwards.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

public class ReadDefaultPreferenceContext extends NotificationsContext {
    /**
     * Starts null and is assigned only through its setter.
     */
    private DefaultPreference returnedDefaultPreference;
    private DefaultPreference expectedDefaultPreference;

    /**
     * The expected preference comes from the factory call; GET and 200 are fixed here, so a caller
     * expecting another status must change it after construction.
     */
    @Inject
    public ReadDefaultPreferenceContext(@Assisted DefaultPreference expectedDefaultPreference) throws Exception {
        setExpectedDefaultPreference(expectedDefaultPreference);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public DefaultPreference getReturnedDefaultPreference() {
        return returnedDefaultPreference;
    }

    public void setReturnedDefaultPreference(DefaultPreference returnedDefaultPreference) {
        this.returnedDefaultPreference = returnedDefaultPreference;
    }

    public DefaultPreference getExpectedDefaultPreference() {
        return expectedDefaultPreference;
    }

    public void setExpectedDefaultPreference(DefaultPreference expectedDefaultPreference) {
        this.expectedDefaultPreference = expectedDefaultPreference;
    }

}
