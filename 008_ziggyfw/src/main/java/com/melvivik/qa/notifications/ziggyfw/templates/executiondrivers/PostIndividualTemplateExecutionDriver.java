/*
 * Binds the shared ExecutionDriver to the post-individual-template context with its injected
 * executors. As an UndoableExecutionDriver, it names the injected delete-individual-template
 * driver as the one to undo it with.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostIndividualTemplateContext;

import java.util.List;

public class PostIndividualTemplateExecutionDriver
        extends ExecutionDriver<PostIndividualTemplateContext>
        implements UndoableExecutionDriver {

    private final DeleteIndividualTemplateExecutionDriver undoExecutionDriver;

    @Inject
    public PostIndividualTemplateExecutionDriver(
            final List<Executor<PostIndividualTemplateContext>> executors,
            final DeleteIndividualTemplateExecutionDriver undoExecutionDriver) {
        super(executors);

        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * Returns the delete driver given at construction; the field is final, so it stays the same
     * for this object's life.
     */
    @Override
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return this.undoExecutionDriver;
    }
}
