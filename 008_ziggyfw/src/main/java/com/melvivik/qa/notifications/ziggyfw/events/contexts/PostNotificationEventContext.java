/*
 * Describes a POST that creates a notification event and expects HTTP 202, and can build the
 * DELETE context that removes what it created. The returned event and location fields are filled
 * by callers through setters; the constructor sets none of them. getUndoContext turns this context
 * into a DeleteNotificationEventContext through the injected factory and reuses this context's
 * credentials.
 */
package com.melvivik.qa.notifications.ziggyfw.events.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

public class PostNotificationEventContext extends NotificationsContext implements
        UndoableContext<DeleteNotificationEventContext> {
    /**
     * Injected by Guice rather than passed in the factory call; used only to build the undo
     * context.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    private Event newEvent;
    private Event returnedEvent;
    private String returnedLocation;
    private String returnedLocationId;

    @Inject
    public PostNotificationEventContext(@Assisted Event newEvent,
                                        NotificationsContextFactory notificationsContextFactory) throws Exception {
        this.notificationsContextFactory = notificationsContextFactory;
        setNewEvent(newEvent);
        setExpectedHttpResponseCode(202);
        setRequestMethod("POST");
    }

    public Event getNewEvent() {
        return newEvent;
    }

    public void setNewEvent(Event newEvent) {
        this.newEvent = newEvent;
    }

    public Event getReturnedEvent() {
        return returnedEvent;
    }

    public void setReturnedEvent(Event returnedEvent) {
        this.returnedEvent = returnedEvent;
    }

    public String getReturnedLocation() {
        return returnedLocation;
    }

    public void setReturnedLocation(String returnedLocation) {
        this.returnedLocation = returnedLocation;
    }

    public String getReturnedLocationId() {
        return returnedLocationId;
    }

    public void setReturnedLocationId(String returnedLocationId) {
        this.returnedLocationId = returnedLocationId;
    }

    /**
     * Returns null unless the recorded response code was 202, so a failed or unexpected create is
     * not undone. Otherwise the delete targets getReturnedEvent(), which must be set first; if it
     * is still null, the delete context carries a null event.
     */
    @Override
    public DeleteNotificationEventContext getUndoContext() {
        if (getReturnedHttpResponseCode() != 202) {
            return null;
        } else {
            DeleteNotificationEventContext deleteNotificationEventContext = notificationsContextFactory
                    .getDeleteNotificationEventContext(getReturnedEvent());
            // The auth token is preferred. The authorization token is copied only when the auth
            // token is null, so just one of the two is passed on.
            if (getAuthToken() != null) {
                deleteNotificationEventContext.setAuthToken(getAuthToken());
            } else {
                deleteNotificationEventContext.setAuthorizationToken(getAuthorizationToken());
            }
            deleteNotificationEventContext.setEvent(getReturnedEvent());
            return deleteNotificationEventContext;
        }
    }
}
