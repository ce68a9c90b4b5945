/*
 * Runs read user event contexts through the injected executor list. Unlike the status-read driver,
 * it declares no undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;

import java.util.List;

/**
 * This Execution Driver is used to read notifications in the Notifications API.<br/>
 */
public class ReadNotificationUserEventExecutionDriver
    extends ExecutionDriver<ReadNotificationUserEventContext> {

  @Inject
  public ReadNotificationUserEventExecutionDriver(
      final List<Executor<ReadNotificationUserEventContext>> executors) {
    // Passes the executors to ExecutionDriver as is.
    super(executors);
  }
}
