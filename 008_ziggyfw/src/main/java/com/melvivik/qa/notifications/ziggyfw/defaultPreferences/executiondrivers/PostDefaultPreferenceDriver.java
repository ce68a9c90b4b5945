/*
 * Runs the executors that create a default preference through the shared ExecutionDriver base and
 * marks itself undoable, pointing at the delete driver so that whatever a post creates can be
 * removed again by deleting it.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.PostDefaultPreferenceContext;

import java.util.List;

public class PostDefaultPreferenceDriver extends ExecutionDriver<PostDefaultPreferenceContext> implements UndoableExecutionDriver {
    /**
     * Set once in the constructor; this delete driver is the undo path for a created preference.
     */
    private final DeleteDefaultPreferenceDriver undoExecutionDriver;

    @Inject
    public PostDefaultPreferenceDriver(List<Executor<PostDefaultPreferenceContext>> executors,
            DeleteDefaultPreferenceDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }

}
