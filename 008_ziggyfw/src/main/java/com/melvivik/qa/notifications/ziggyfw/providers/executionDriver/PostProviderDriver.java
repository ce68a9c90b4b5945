/*
 * Execution driver for provider creation, fed the injected PostProviderContext executors. As an
 * UndoableExecutionDriver, it also exposes an injected DeleteProviderDriver. Through that driver,
 * whatever a post creates can be reversed by running the delete flow.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executionDriver;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.PostProviderContext;

import java.util.List;

public class PostProviderDriver extends ExecutionDriver<PostProviderContext> implements UndoableExecutionDriver {

    /**
     * Held only so getUndoExecutionDriver can return it; this class never invokes it.
     */
    private final DeleteProviderDriver undoExecutionDriver;

    @Inject
    public PostProviderDriver(List<Executor<PostProviderContext>> executors,
                              DeleteProviderDriver undoExecutionDriver) {
        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    public ExecutionDriver<?> getUndoExecutionDriver() {
        return this.undoExecutionDriver;
    }

}
