package com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

/**
 * Request settings for replacing a user preference with PUT, expecting a 200 reply. The expected
 * and returned preferences are held apart so the two can be compared.
 */
public class UpdateUserPreferenceContext extends NotificationsContext {

    /** Expected user preference to return */
    private UserPreference expectedUserPreference;
    /**
     * Set from the reply and null until set.
     */
    private UserPreference returnedUserPreference;

    @Inject
    public UpdateUserPreferenceContext(@Assisted UserPreference expectedUserPreference) throws Exception {

	/** Set the expected user preference */
	setExpectedUserPreference(expectedUserPreference);

	// Enforce defaults
	setExpectedHttpResponseCode(200);
	setRequestMethod("PUT");
    }

    /**
     * @return the expectedUserPreference
     */
    public UserPreference getExpectedUserPreference() {
	return expectedUserPreference;
    }

    /**
     * @param expectedUserPreference
     *            the expectedUserPreference to set
     */
    public void setExpectedUserPreference(UserPreference expectedUserPreference) {
	this.expectedUserPreference = expectedUserPreference;
    }

    /**
     * @return the returnedUserPreference
     */
    public UserPreference getReturnedUserPreference() {
	return returnedUserPreference;
    }

    /**
     * @param returnedUserPreference
     *            the returnedUserPreference to set
     */
    public void setReturnedUserPreference(UserPreference returnedUserPreference) {
	this.returnedUserPreference = returnedUserPreference;
    }

}
