package com.melvivik.qa.notifications.ziggyfw.userevents.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

import java.util.List;

/**
 * This context contains fields and methods for executing list notifications calls for the
 * Notifications API. <br/>
 * <br/>
 * By default this context has the values for "request_method" and "expected_http_response_code"
 * defined automatically.
 */
@Deprecated
public class ListNotificationUserEventsContext extends NotificationsListContext<UserEvent> {

  /**
   * The constructor does not set this, so it stays null until setRecipientId is called.
   */
  private String recipientId;
  private List<UserEvent> expectedUserEvents;

  /**
   * Constructor for this context.
   *
   * @param expectedUserEvents the expected list of user events
   * @throws Exception if an exception is thrown during the creation of the context
   */
  @Inject
  public ListNotificationUserEventsContext(@Assisted final List<UserEvent> expectedUserEvents)
      throws Exception {
    // Only the expected events come from the constructor. The returned list lives in the parent
    // list context.
    setExpectedUserEvents(expectedUserEvents);
    // These two are only defaults. Callers can change them afterwards through the same setters.
    setExpectedHttpResponseCode(200);
    setRequestMethod("GET");
  }

  public String getRecipientId() {
    return recipientId;
  }

  public void setRecipientId(final String recipientId) {
    this.recipientId = recipientId;
  }

  public List<UserEvent> getExpectedUserEvents() {
    return expectedUserEvents;
  }

  public void setExpectedUserEvents(final List<UserEvent> expectedUserEvents) {
    this.expectedUserEvents = expectedUserEvents;
  }
}
