/*
 * Ties the executors that create an EmailFromAddress to the shared ExecutionDriver base and,
 * through UndoableExecutionDriver, names the delete driver that reverses a creation.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.PostEmailFromAddressContext;

import java.util.List;

/**
 * Defines an execution driver for creating EmailFromAddress objects in the Notifications application. This execution driver
 * is undoable via the DeleteEmailFromAddressDriver class. 
 */
public class PostEmailFromAddressDriver extends ExecutionDriver<PostEmailFromAddressContext> implements UndoableExecutionDriver{
    /**
     * The injected delete driver is returned as the undo step, and it is fixed at construction and
     * never replaced.
     */
    private final DeleteEmailFromAddressDriver undoExecutionDriver;
    
    @Inject
    public PostEmailFromAddressDriver(List<Executor<PostEmailFromAddressContext>> executors, DeleteEmailFromAddressDriver undoExecutionDriver) {

        super(executors);
        this.undoExecutionDriver = undoExecutionDriver;
    }

    /**
     * It is returned as a wildcard ExecutionDriver so that any undo driver can be handed back,
     * whatever its context type.
     */
    public ExecutionDriver<?> getUndoExecutionDriver() {
        return undoExecutionDriver;
    }
}
