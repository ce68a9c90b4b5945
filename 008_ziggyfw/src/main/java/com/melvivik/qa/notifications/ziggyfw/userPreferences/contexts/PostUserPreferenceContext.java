package com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

/**
 * Request settings for creating a user preference. Its undo is a DeleteUserPreferenceContext built
 * from the preference the server returned, not the one sent.
 */
public class PostUserPreferenceContext extends NotificationsContext implements UndoableContext<DeleteUserPreferenceContext> {

    private final NotificationsContextFactory notificationsContextFactory;

    private UserPreference newUserPreference;
    private UserPreference returnedUserPreference;

    @Inject
    public PostUserPreferenceContext(@Assisted UserPreference newUserPreference, NotificationsContextFactory notificationsContextFactory) throws Exception {
	this.notificationsContextFactory = notificationsContextFactory;

	/** Set the default user preferences for the POST call */
	setNewUserPreference(newUserPreference);

	// Enforce defaults
	setExpectedHttpResponseCode(201);
	setRequestMethod("POST");
    }

    /**
     * Used for undoing this context. Note, if the getReturnedHttpResponseCode is not 201 (Created), will return null
     */
    @Override
    public DeleteUserPreferenceContext getUndoContext() {
	// Only a 201 reply means something was created, so any other code leaves nothing to undo and
	// callers get null.
	if (getReturnedHttpResponseCode() != 201) {
	    return null;
	}

	/**
	 * Create a new contexts using the Factory that will be used to perform the Undo process
	 */
	DeleteUserPreferenceContext deleteUserPreferenceContext = notificationsContextFactory.getDeleteUserPreferenceContext(getReturnedUserPreference());

	/** Create the undo context using the auth token that was used on this call */
	if (getAuthToken() != null) {
	    // The undo reuses whichever credential this call carried, preferring the auth token and
	    // falling back to the authorization token.
	    deleteUserPreferenceContext.setAuthToken(getAuthToken());
	} else {
	    deleteUserPreferenceContext.setAuthorizationToken(getAuthorizationToken());
	}

	// The delete targets the returned preference rather than the one sent in the request.
	deleteUserPreferenceContext.setUserPreference(getReturnedUserPreference());

	return deleteUserPreferenceContext;
    }

    /**
     * @return the newUserPreference
     */
    public UserPreference getNewUserPreference() {
	return newUserPreference;
    }

    /**
     * @param newUserPreference
     *            the newUserPreference to set
     */
    public void setNewUserPreference(UserPreference newUserPreference) {
	this.newUserPreference = newUserPreference;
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
