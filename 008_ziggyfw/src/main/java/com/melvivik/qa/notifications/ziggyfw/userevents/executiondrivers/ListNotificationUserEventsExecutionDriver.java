/*
 * Runs list user events contexts through the injected executor list. All behaviour lives in
 * ExecutionDriver, and this class declares no undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ListNotificationUserEventsContext;

import java.util.List;

/**
 * This Execution Driver is used to list notifications in the Notifications API.<br/>
 */
@Deprecated
public class ListNotificationUserEventsExecutionDriver
    extends ExecutionDriver<ListNotificationUserEventsContext> {

  @Inject
  public ListNotificationUserEventsExecutionDriver(
      final List<Executor<ListNotificationUserEventsContext>> executors) {
    // Passes the injected executor list to ExecutionDriver as is, adding no steps of its own.
    super(executors);
  }
}
