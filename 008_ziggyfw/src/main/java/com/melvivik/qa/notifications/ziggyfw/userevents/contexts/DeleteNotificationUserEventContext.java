/*
 * Holds the user event to remove and presets a DELETE request expecting 204. The create and
 * status-read contexts build this context as their undo step, from the event the service returned.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

public class DeleteNotificationUserEventContext extends NotificationsContext {

  private UserEvent userEvent;

  @Inject
  public DeleteNotificationUserEventContext(@Assisted final UserEvent userEvent) throws Exception {
    setUserEvent(userEvent);
    setRequestMethod("DELETE");
    setExpectedHttpResponseCode(204);
    // The expected content type is null to match a 204 reply, which by HTTP rules has no body.
    setExpectedResponseContentType(null);
  }

  public UserEvent getUserEvent() {
    return userEvent;
  }

  public void setUserEvent(final UserEvent userEvent) {
    this.userEvent = userEvent;
  }
}
