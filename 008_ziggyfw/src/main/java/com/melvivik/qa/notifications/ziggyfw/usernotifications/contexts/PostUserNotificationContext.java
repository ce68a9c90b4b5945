/*
 * Holds a POST that creates a user notification and builds the DELETE that undoes it. Guice
 * injects the context factory and the assisted new notification, and the constructor expects HTTP
 * 201 and sets POST. After the request runs, the returned notification and location are stored
 * through the setters. getUndoContext then turns the returned notification into a
 * DeleteUserNotificationContext with the same credential.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

public class PostUserNotificationContext extends NotificationsContext implements UndoableContext<DeleteUserNotificationContext> {

    private final NotificationsContextFactory notificationsContextFactory;

    private UserNotification newUserNotification;
    private UserNotification returnedUserNotification;
    private String returnedLocation;
    /**
     * Held apart from returnedLocation, and set separately by the caller, with no parsing here.
     */
    private String returnedLocationId;

    @Inject
    public PostUserNotificationContext(@Assisted UserNotification newNotifications, NotificationsContextFactory notificationsContextFactory) throws Exception {
        this.notificationsContextFactory = notificationsContextFactory;
        setNewUserNotification(newNotifications);
        setExpectedHttpResponseCode(201);
        setRequestMethod("POST");
    }

    public UserNotification getNewUserNotification() {
        return newUserNotification;
    }

    public void setNewUserNotification(UserNotification newUserNotification) {
        this.newUserNotification = newUserNotification;
    }


    public UserNotification getReturnedUserNotification() {
        return returnedUserNotification;
    }

    public void setReturnedUserNotification(UserNotification returnedUserNotification) {
        this.returnedUserNotification = returnedUserNotification;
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

    @Override
    public DeleteUserNotificationContext getUndoContext() {

        // Returns null when the create did not answer 201, so no delete context is built after a
        // failed POST.
        if (getReturnedHttpResponseCode() != 201)
            return null;

        // Uses the returned notification rather than newUserNotification, so the returned value
        // must be stored before this call, or the delete context receives null.
        DeleteUserNotificationContext deleteUserNotificationContext = notificationsContextFactory.getDeleteUserNotificationContext(getReturnedUserNotification());

        // Copies one credential to the delete: the auth token when it is present, and the
        // authorization token otherwise.
        if (getAuthToken() != null)
            deleteUserNotificationContext.setAuthToken(getAuthToken());
        else
            deleteUserNotificationContext.setAuthorizationToken(getAuthorizationToken());

        deleteUserNotificationContext.setUserNotification(getReturnedUserNotification());

        return deleteUserNotificationContext;
    }

}
