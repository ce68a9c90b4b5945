package com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

/**
 * Request settings for deleting one user preference. The constructor fixes the method as DELETE
 * and expects a 204 reply with no content type.
 */
public class DeleteUserPreferenceContext extends NotificationsContext {

    /** The user preference to be deleted */
    private UserPreference userPreference;

    /** Whether the QA header is added to the request; defaults to true */
    private boolean addQAHeader = true;

    @Inject
    public DeleteUserPreferenceContext(@Assisted UserPreference defaultPreference) throws Exception {
	/** Set the default user preference for delete */
	setUserPreference(defaultPreference);

	// Enforce defaults
	setRequestMethod("DELETE");
	setExpectedHttpResponseCode(204);
	// A 204 reply carries no body, so no content type is expected.
	setExpectedResponseContentType(null);
    }

    /**
     * @return the userPreference
     */
    public UserPreference getUserPreference() {
	return userPreference;
    }

    /**
     * @param userPreference
     *            the userPreference to set
     */
    public void setUserPreference(UserPreference userPreference) {
	this.userPreference = userPreference;
    }

    /**
     * @return the addQAHeader
     */
    public boolean getAddQAHeader() {
	return addQAHeader;
    }

    /**
     * @param addQAHeader
     *            the addQAHeader to set
     */
    public void setAddQAHeader(boolean addQAHeader) {
	this.addQAHeader = addQAHeader;
    }

}
