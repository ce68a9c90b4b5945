package com.melvivik.qa.notifications.ziggyfw.userevents.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

/**
 * This context contains fields and methods for executing read notifications calls for the
 * Notifications API. <br/>
 * <br/>
 * By default this context has the values for "request_method" and "expected_http_response_code"
 * defined automatically.
 */
public class ReadNotificationUserEventContext extends NotificationsContext {

  /**
   * Stays null until the read response is stored here.
   */
  private UserEvent returnedUserEvent;
  private UserEvent expectedUserEvent;
  /**
   * The constructor does not set this, so it is null until setUrl is called.
   */
  private String url;

  /**
   * Constructor for this context.
   *
   * @param expectedUserEvent the expected user event
   * @throws Exception if an exception is thrown during the creation of the context
   */
  @Inject
  public ReadNotificationUserEventContext(@Assisted final UserEvent expectedUserEvent)
      throws Exception {
    // The expected event is the only value taken from the constructor. The returned event and the
    // url are filled in later.
    setExpectedUserEvent(expectedUserEvent);
    setExpectedHttpResponseCode(200);
    setRequestMethod("GET");
  }

  public UserEvent getReturnedUserEvent() {
    return returnedUserEvent;
  }

  public void setReturnedUserEvent(UserEvent notificationEventsCollection) {
    this.returnedUserEvent = notificationEventsCollection;
  }

  public UserEvent getExpectedUserEvent() {
    return expectedUserEvent;
  }

  public void setExpectedUserEvent(UserEvent expectedUserEvent) {
    this.expectedUserEvent = expectedUserEvent;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
