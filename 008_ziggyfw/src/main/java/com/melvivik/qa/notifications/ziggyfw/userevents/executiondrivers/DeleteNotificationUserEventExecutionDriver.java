/*
 * Runs delete user event contexts through the executors that Guice injects as a list. The create
 * and status-read drivers both hand this driver out as their undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.DeleteNotificationUserEventContext;

import java.util.List;

public class DeleteNotificationUserEventExecutionDriver
    extends ExecutionDriver<DeleteNotificationUserEventContext> {

  @Inject
  public DeleteNotificationUserEventExecutionDriver(
      List<Executor<DeleteNotificationUserEventContext>> executors) {
    super(executors);
  }
}
