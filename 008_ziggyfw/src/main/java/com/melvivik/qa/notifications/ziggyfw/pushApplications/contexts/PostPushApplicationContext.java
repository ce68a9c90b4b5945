package com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

/**
 * This class creates a push application.
 *
 */
public class PostPushApplicationContext extends NotificationsContext implements
    UndoableContext<DeletePushApplicationContext> {

  /**
   * Injected so that getUndoContext can build the matching DELETE context after a successful POST.
   */
  private final NotificationsContextFactory notificationsContextFactory;

  private PushApplication newPushApplication;
  /**
   * Set after the POST from the server's response; getUndoContext deletes this copy, not the one
   * that was sent.
   */
  private PushApplication returnedPushApplication;

  /**
   * @param newPushApplication
   *   This is the push application that we are going to create
   * @throws Exception
   *   This exception will be thrown on errors while setting up the context.
   */
  @Inject
  public PostPushApplicationContext(@Assisted PushApplication newPushApplication, NotificationsContextFactory notificationsContextFactory) throws Exception {
    this.notificationsContextFactory = notificationsContextFactory;
    setNewPushApplication(newPushApplication);
    // Only 201 counts as created; getUndoContext checks for this same code before building a
    // delete.
    setExpectedHttpResponseCode(201);
    setRequestMethod("POST");
  }

  /**
   * @return
   *   This is the new push application that will be added.
   */
  public PushApplication getNewPushApplication() {
    return newPushApplication;
  }

  public void setNewPushApplication(PushApplication newPushApplication) {
    this.newPushApplication = newPushApplication;
  }

  /**
   * @return
   *   This will contain the push application that was created
   */
  public PushApplication getReturnedPushApplication() {
    return returnedPushApplication;
  }

  public void setReturnedPushApplication(PushApplication returnedPushApplication) {
    this.returnedPushApplication = returnedPushApplication;
  }

  /**
   * Returns null when the POST did not return 201, so there is no undo step when nothing was
   * created.
   */
  @Override
  public DeletePushApplicationContext getUndoContext() {
    if (getReturnedHttpResponseCode() != 201) {
      return null;
    }

    // Create new DELETE context
    final DeletePushApplicationContext deletePushApplicationsContext = notificationsContextFactory.getDeletePushApplicationContext(getReturnedPushApplication());

    // Add auth token
    if (getAuthToken() != null) {
      // Reuses this request's credentials so the delete runs as the same caller. The auth token is
      // preferred, and the authorization token is used only when no auth token is set.
      deletePushApplicationsContext.setAuthToken(getAuthToken());
    } else {
      deletePushApplicationsContext.setAuthorizationToken(getAuthorizationToken());
    }

    // Add returned push application
    deletePushApplicationsContext.setPushApplication(getReturnedPushApplication());

    return deletePushApplicationsContext;
  }

}
