/*
 * Runs create user event contexts through the injected executors and, as an undoable driver, names
 * the delete driver as its undo. The delete driver is injected alongside the executors. It pairs
 * with PostNotificationUserEventContext.getUndoContext, which supplies the delete context that
 * driver runs.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.PostNotificationUserEventContext;

import java.util.List;

public class PostNotificationUserEventExecutionDriver
    extends ExecutionDriver<PostNotificationUserEventContext>
    implements UndoableExecutionDriver {

  @Inject
  public PostNotificationUserEventExecutionDriver(
      List<Executor<PostNotificationUserEventContext>> executors,
      DeleteNotificationUserEventExecutionDriver undoExecutionDriver) {
    super(executors);
    this.undoExecutionDriver = undoExecutionDriver;
  }

  private final DeleteNotificationUserEventExecutionDriver undoExecutionDriver;

  @SuppressWarnings("unchecked")
  @Override
  public ExecutionDriver<?> getUndoExecutionDriver() {
    // Returns the injected instance itself rather than a new driver, so every undo shares one
    // delete driver.
    return undoExecutionDriver;
  }

}
