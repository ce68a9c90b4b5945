/*
 * Runs status-read contexts through the injected executors and declares the delete driver as their
 * undo, so a user event that was read successfully can later be removed.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventWithStatusContext;

import java.util.List;

public class ReadNotificationUserEventWithStatusExecutionDriver
    extends ExecutionDriver<ReadNotificationUserEventWithStatusContext>
    implements UndoableExecutionDriver {

  @Inject
  public ReadNotificationUserEventWithStatusExecutionDriver(
      List<Executor<ReadNotificationUserEventWithStatusContext>> executors,
      DeleteNotificationUserEventExecutionDriver undoExecutionDriver) {
    super(executors);
    this.undoExecutionDriver = undoExecutionDriver;
  }

  /**
   * Returned as is by getUndoExecutionDriver. It is the driver that runs the delete context built
   * by ReadNotificationUserEventWithStatusContext.getUndoContext.
   */
  private final DeleteNotificationUserEventExecutionDriver undoExecutionDriver;

  @SuppressWarnings("unchecked")
  @Override
  public ExecutionDriver<?> getUndoExecutionDriver() {
    return undoExecutionDriver;
  }


}
