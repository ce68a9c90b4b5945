/*
 * Describes a PUT request that updates one push application and expects HTTP 200. The constructor
 * stores its argument as the modified application, so the body is whatever object the caller
 * passes. The returned application starts null and is filled only through its setter.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

public class UpdatePushApplicationContext extends NotificationsContext {

  private PushApplication modifiedPushApplication;
  private PushApplication returnedPushApplication;

  @Inject
  public UpdatePushApplicationContext(@Assisted PushApplication expectedPushApplication) throws Exception {
    // The argument named expected becomes the modified application; no separate expected value is
    // kept.
    setModifiedPushApplication(expectedPushApplication);
    setExpectedHttpResponseCode(200);
    setRequestMethod("PUT");
  }

  public PushApplication getModifiedPushApplication() {
    return modifiedPushApplication;
  }

  public void setModifiedPushApplication(PushApplication modifiedPushApplication) {
    this.modifiedPushApplication = modifiedPushApplication;
  }

  public PushApplication getReturnedPushApplication() {
    return returnedPushApplication;
  }

  public void setReturnedPushApplication(PushApplication returnedPushApplication) {
    this.returnedPushApplication = returnedPushApplication;
  }

}
