/*
 * Request context for creating a default preference with POST, expecting 201. It carries the
 * preference to send and, once set, the preference the service returned. getUndoContext turns that
 * returned preference into a DeleteDefaultPreferenceContext with the same credentials, so the
 * created record can be removed.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

public class PostDefaultPreferenceContext extends NotificationsContext implements UndoableContext<DeleteDefaultPreferenceContext> {

    /**
     * Used only to build the undo context.
     */
    private final NotificationsContextFactory notificationsContextFactory;

    private DefaultPreference newDefaultPreference;

    /**
     * Assigned only through its setter; getUndoContext hands it to the delete context, so it must
     * be set before undo once creation has succeeded.
     */
    private DefaultPreference returnedDefaultPreference;

    @Inject
    public PostDefaultPreferenceContext(@Assisted DefaultPreference newDefaultPreference, NotificationsContextFactory notificationsContextFactory)
            throws Exception {
        this.notificationsContextFactory = notificationsContextFactory;
        setNewDefaultPreference(newDefaultPreference);
        setExpectedHttpResponseCode(201);
        setRequestMethod("POST");
    }

    @Override
    public DeleteDefaultPreferenceContext getUndoContext() {
        // Without a 201 nothing was created, so there is nothing to undo and null is returned.
        if(getReturnedHttpResponseCode() != 201) return null;

        DeleteDefaultPreferenceContext deleteDefaultPreferenceContext =
                notificationsContextFactory.getDeleteDefaultPreferenceContext(getReturnedDefaultPreference());

        // Carries over whichever credential this request used: the AuthToken object when present,
        // otherwise the raw authorization token.
        if (getAuthToken() != null) {
            deleteDefaultPreferenceContext.setAuthToken(getAuthToken());
        } else {
            deleteDefaultPreferenceContext.setAuthorizationToken(getAuthorizationToken());
        }
        deleteDefaultPreferenceContext.setDefaultPreference(getReturnedDefaultPreference());
        return deleteDefaultPreferenceContext;
    }

    public DefaultPreference getNewDefaultPreference() {
        return newDefaultPreference;
    }

    public void setNewDefaultPreference(DefaultPreference newDefaultPreference) {
        this.newDefaultPreference = newDefaultPreference;
    }

    public DefaultPreference getReturnedDefaultPreference() {
        return returnedDefaultPreference;
    }

    public void setReturnedDefaultPreference(DefaultPreference returnedDefaultPreference) {
        this.returnedDefaultPreference = returnedDefaultPreference;
    }
}
