package com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

/**
 * Context for this datastructure
 *
 */
public class ReadPushApplicationContext extends NotificationsContext {

  /**
   * Empty until the GET has run and its response has been read into it.
   */
  private PushApplication returnedPushApplication;
  /**
   * The object the response is checked against; set from the assisted constructor argument.
   */
  private PushApplication expectedPushApplication;

  /**
   * This class is used to define all of the information needed to find a push application
   * and verify the response.
   *
   * @param expectedPushApplication
   *   This is the expected push application
   * @throws Exception
   *   This exception is thrown on errors while setting up the context.
   */
  @Inject
  public ReadPushApplicationContext(@Assisted PushApplication expectedPushApplication) throws Exception {
    // Expects 200 with a body, unlike the 204 that DELETE expects.
    setExpectedPushApplication(expectedPushApplication);
    setExpectedHttpResponseCode(200);
    setRequestMethod("GET");
  }

  /**
   * @return
   *   This is the returned push application
   */
  public PushApplication getReturnedPushApplication() {
    return returnedPushApplication;
  }

  public void setReturnedPushApplication(PushApplication returnedPushApplication) {
    this.returnedPushApplication = returnedPushApplication;
  }

  /**
   * @return
   *   This the expected push application to retrieve
   */
  public PushApplication getExpectedPushApplication() {
    return expectedPushApplication;
  }

  public void setExpectedPushApplication(PushApplication expectedPushApplication) {
    this.expectedPushApplication = expectedPushApplication;
  }

}
