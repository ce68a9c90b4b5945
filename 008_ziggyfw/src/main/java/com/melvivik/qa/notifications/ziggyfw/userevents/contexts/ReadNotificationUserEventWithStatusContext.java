/*
 * Sets up a GET expecting 200 that reads one user event. It holds the expected event, an optional
 * expected delivery status and the event actually returned. It can also be undone: after a
 * successful read, getUndoContext builds a delete context for the returned event with the same
 * credentials, so an event looked up this way can be removed. Nothing here compares expected
 * values with returned ones; callers must fill returnedUserEvent before asking for undo.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.StatusType;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

public class ReadNotificationUserEventWithStatusContext extends NotificationsContext
    implements UndoableContext<DeleteNotificationUserEventContext> {

  private UserEvent returnedUserEvent;
  private UserEvent expectedUserEvent;
  /**
   * The constructor does not set this field, so it stays null until setExpectedStatusType is
   * called.
   */
  private StatusType expectedStatusType;

  private final NotificationsContextFactory notificationsContextFactory;

  @Inject
  public ReadNotificationUserEventWithStatusContext(@Assisted final UserEvent expectedUserEvent,
      NotificationsContextFactory notificationsContextFactory) throws Exception {
    this.notificationsContextFactory = notificationsContextFactory;
    setExpectedUserEvent(expectedUserEvent);
    setExpectedHttpResponseCode(200);
    setRequestMethod("GET");
  }

  public UserEvent getReturnedUserEvent() {
    return returnedUserEvent;
  }

  public void setReturnedUserEvent(UserEvent returnedUserEvent) {
    this.returnedUserEvent = returnedUserEvent;
  }

  public UserEvent getExpectedUserEvent() {
    return expectedUserEvent;
  }

  public void setExpectedUserEvent(UserEvent expectedUserEvent) {
    this.expectedUserEvent = expectedUserEvent;
  }

  public StatusType getExpectedStatusType() {
    return expectedStatusType;
  }

  public void setExpectedStatusType(StatusType expectedStatusType) {
    this.expectedStatusType = expectedStatusType;
  }

  @Override
  public DeleteNotificationUserEventContext getUndoContext() {
    // Undo depends on the read's 200, not on a create's 201. A failed read yields null and no
    // delete.
    if (getReturnedHttpResponseCode() != 200) {
      return null;
    }

    // The delete is built from returnedUserEvent, which must already be set when this runs.
    DeleteNotificationUserEventContext deleteNotificationUserEventContext =
        notificationsContextFactory
            .getDeleteNotificationUserEventContext(getReturnedUserEvent());

    // Copies the auth token if it is set, otherwise the authorization token, the same way the
    // create context does.
    if (this.getAuthToken() != null) {
      deleteNotificationUserEventContext.setAuthToken(this.getAuthToken());
    } else {
      deleteNotificationUserEventContext.setAuthorizationToken(this.getAuthorizationToken());
    }

    deleteNotificationUserEventContext.setUserEvent(getReturnedUserEvent());

    return deleteNotificationUserEventContext;
  }
}
