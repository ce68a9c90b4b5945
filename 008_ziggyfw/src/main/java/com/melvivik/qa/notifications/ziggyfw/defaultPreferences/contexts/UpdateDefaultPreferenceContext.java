/*
 * Request context for updating a default preference with PUT, expecting 200. It holds the expected
 * preference from the factory call and a returned preference assigned later through its setter.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

public class UpdateDefaultPreferenceContext extends NotificationsContext {

    private DefaultPreference expectedDefaultPreference;
    /**
     * Starts null; only the setter assigns it.
     */
    private DefaultPreference returnedDefaultPreference;

    /**
     * Unlike the POST context, this class implements no undo, so it offers nothing to revert the
     * update.
     */
    @Inject
    public UpdateDefaultPreferenceContext(@Assisted DefaultPreference expectedDefaultPreference)
            throws Exception {
        setExpectedDefaultPreference(expectedDefaultPreference);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }

    public DefaultPreference getExpectedDefaultPreference() {
        return expectedDefaultPreference;
    }

    public void setExpectedDefaultPreference(DefaultPreference expectedDefaultPreference) {
        this.expectedDefaultPreference = expectedDefaultPreference;
    }

    public DefaultPreference getReturnedDefaultPreference() {
        return returnedDefaultPreference;
    }

    public void setReturnedDefaultPreference(DefaultPreference returnedDefaultPreference) {
        this.returnedDefaultPreference = returnedDefaultPreference;
    }
}
