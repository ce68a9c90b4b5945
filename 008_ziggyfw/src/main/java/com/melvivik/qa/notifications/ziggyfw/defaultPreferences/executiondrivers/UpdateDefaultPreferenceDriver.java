/*
 * Runs the executors that update a default preference through the shared ExecutionDriver base and
 * marks itself undoable. Its undo driver is the delete driver, the same type the post driver uses,
 * so undoing an update deletes the preference rather than restoring an earlier state.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.UpdateDefaultPreferenceContext;

import java.util.List;

public class UpdateDefaultPreferenceDriver extends ExecutionDriver<UpdateDefaultPreferenceContext> implements UndoableExecutionDriver {
    private final DeleteDefaultPreferenceDriver undoExecutionDriver;

    @Inject
    public UpdateDefaultPreferenceDriver(List<Executor<UpdateDefaultPreferenceContext>> executors,
            DeleteDefaultPreferenceDriver undoExecutionDriver) {
        super(executors);
            this.undoExecutionDriver = undoExecutionDriver;
    }

    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }


}
