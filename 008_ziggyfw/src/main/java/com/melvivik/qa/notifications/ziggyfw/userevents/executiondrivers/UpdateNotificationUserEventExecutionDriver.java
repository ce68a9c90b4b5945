/*
 * Runs update user event contexts through the injected executor list. This class declares no undo
 * driver, so updates are not reversed through it.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.UpdateNotificationUserEventContext;

import java.util.List;

/**
 * This Execution Driver is used to update notifications in the Notifications API.<br/>
 */
public class UpdateNotificationUserEventExecutionDriver
    extends ExecutionDriver<UpdateNotificationUserEventContext> {

  @Inject
  public UpdateNotificationUserEventExecutionDriver(
      final List<Executor<UpdateNotificationUserEventContext>> executors) {
    // Passes the executors to ExecutionDriver as is, adding no steps of its own.
    super(executors);
  }
}
