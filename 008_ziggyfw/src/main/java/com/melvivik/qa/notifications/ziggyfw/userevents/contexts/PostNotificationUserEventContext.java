/*
 * Carries one user event to create with a POST expecting 201, plus fields for what the call
 * returns: the created event, its location and a location id. Once the create has run,
 * getUndoContext turns the returned event into a delete context that reuses this context's
 * credentials, so the created event can be removed afterwards. The returned event must be set
 * before undo is requested, because the delete is built from it and not from the event that was
 * sent.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

public class PostNotificationUserEventContext extends NotificationsContext
    implements UndoableContext<DeleteNotificationUserEventContext> {

  @Inject
  public PostNotificationUserEventContext(@Assisted final UserEvent newUserEvent,
      NotificationsContextFactory notificationsContextFactory) throws Exception {
    this.notificationsContextFactory = notificationsContextFactory;
    setNewUserEvent(newUserEvent);
    setExpectedHttpResponseCode(201);
    setRequestMethod("POST");
  }

  /**
   * This field is final and assigned in the constructor even though it is declared below it. It is
   * used only to build the undo delete context.
   */
  private final NotificationsContextFactory notificationsContextFactory;

  private UserEvent newUserEvent;
  private UserEvent returnedUserEvent;
  private String returnedLocation;
  private String returnedLocationId;

  public UserEvent getNewUserEvent() {
    return newUserEvent;
  }

  public void setNewUserEvent(UserEvent newUserEvent) {
    this.newUserEvent = newUserEvent;
  }

  public UserEvent getReturnedUserEvent() {
    return returnedUserEvent;
  }

  public void setReturnedUserEvent(UserEvent returnedUserEvent) {
    this.returnedUserEvent = returnedUserEvent;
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
  public DeleteNotificationUserEventContext getUndoContext() {
    // Any code other than 201 means nothing was created, so there is nothing to undo and null is
    // returned. A 200, for example, still yields null.
    if (getReturnedHttpResponseCode() != 201) {
      return null;
    }

    // The factory receives the returned event rather than newUserEvent, so the delete targets what
    // the service reported back.
    DeleteNotificationUserEventContext deleteNotificationUserEventContext =
        notificationsContextFactory
            .getDeleteNotificationUserEventContext(getReturnedUserEvent());

    // Only one credential is copied: the auth token when it is set, otherwise the authorization
    // token, which may itself be null.
    if (this.getAuthToken() != null) {
      deleteNotificationUserEventContext.setAuthToken(this.getAuthToken());
    } else {
      deleteNotificationUserEventContext.setAuthorizationToken(this.getAuthorizationToken());
    }

    deleteNotificationUserEventContext.setUserEvent(getReturnedUserEvent());

    return deleteNotificationUserEventContext;
  }

}
