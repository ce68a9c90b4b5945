package com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;

import java.util.List;

/**
 * Runs the injected Read Batch Message executors for a ReadBatchMessageContext. All behavior comes
 * from the executors passed to the superclass.
 */
public class ReadBatchMessageDriver extends ExecutionDriver<ReadBatchMessageContext> {
    /**
     * Initializes an instance of this class for a given list of  {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s.
     *
     * @param executors a list of {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s
     */
    @Inject
    public ReadBatchMessageDriver(List<Executor<ReadBatchMessageContext>> executors) {
        super(executors);
    }
}
