/*
 * Request context for deleting a default preference: it holds the preference to delete and presets
 * a DELETE that expects 204 and no response content type.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

public class DeleteDefaultPreferenceContext extends NotificationsContext {

    private DefaultPreference defaultPreference;

    /**
     * The preference is the argument of the factory call that builds this context.
     */
    @Inject
    public DeleteDefaultPreferenceContext(@Assisted DefaultPreference defaultPreference) throws Exception {
        setDefaultPreference(defaultPreference);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        setExpectedResponseContentType(null);
    }

    public DefaultPreference getDefaultPreference() {
        return defaultPreference;
    }

    public void setDefaultPreference(DefaultPreference defaultPreference) {
        this.defaultPreference = defaultPreference;
    }
}
