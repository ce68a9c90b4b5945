package com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

/**
 * This class deletes a push application.
 *
 */
public class DeletePushApplicationContext extends NotificationsContext {

  /**
   * Must carry whatever the server needs to find the application; the POST undo path passes in the
   * server's returned copy.
   */
  private PushApplication pushApplication;

  /**
   * @param pushApplication
   *   This is the push application
   * @throws Exception
   *   This exception will be thrown on errors while setting up the context.
   */
  @Inject
  public DeletePushApplicationContext(@Assisted PushApplication pushApplication) throws Exception {
    // The application is stored before the request settings; getUndoContext on the POST side also
    // sets it again after creation.
    setPushApplication(pushApplication);
    setRequestMethod("DELETE");
    // 204 means a successful DELETE returns no body, so no content type is set to check against.
    setExpectedHttpResponseCode(204);
    setExpectedResponseContentType(null);
  }

  /**
   * @return
   *   This is the push application to delete
   */
  public PushApplication getPushApplication() {
    return pushApplication;
  }

  public void setPushApplication(PushApplication pushApplication) {
    this.pushApplication = pushApplication;
  }

}
