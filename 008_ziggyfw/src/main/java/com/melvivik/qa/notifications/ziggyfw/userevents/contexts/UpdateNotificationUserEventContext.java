package com.melvivik.qa.notifications.ziggyfw.userevents.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

/**
 * This context contains fields and methods for executing update notifications calls for the
 * Notifications API. <br/>
 * <br/>
 * By default this context has the values for "request_method" and "expected_http_response_code"
 * defined automatically.
 */
public class UpdateNotificationUserEventContext extends NotificationsContext {

  private UserEvent modifiedUserEvent;
  /**
   * Stays null until the PUT response is stored here.
   */
  private UserEvent returnedUserEvent;
  /**
   * The constructor does not set this, so it is null until setUrl is called.
   */
  private String url;

  /**
   * Constructor for this context.
   *
   * @param modifiedUserEvent the modified notification object to use when making the PUT call
   * @throws Exception if an exception is thrown during the creation of the context
   */
  @Inject
  public UpdateNotificationUserEventContext(@Assisted final UserEvent modifiedUserEvent)
      throws Exception {
    // Only the modified event comes from the constructor. The PUT expects 200 by default.
    setModifiedUserEvent(modifiedUserEvent);
    setExpectedHttpResponseCode(200);
    setRequestMethod("PUT");
  }

  public UserEvent getModifiedUserEvent() {
    return modifiedUserEvent;
  }

  public void setModifiedUserEvent(UserEvent modifiedUserEvent) {
    this.modifiedUserEvent = modifiedUserEvent;
  }

  public UserEvent getReturnedUserEvent() {
    return returnedUserEvent;
  }

  public void setReturnedUserEvent(UserEvent returnedUserEvent) {
    this.returnedUserEvent = returnedUserEvent;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String resourceUrl) {
    this.url = resourceUrl;
  }
}
