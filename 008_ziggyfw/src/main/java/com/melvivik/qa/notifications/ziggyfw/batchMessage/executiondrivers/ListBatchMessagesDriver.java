package com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ListBatchMessagesContext;

import java.util.List;

/**
 * Runs the injected List Batch Messages executors for a ListBatchMessagesContext. All behavior
 * comes from the executors passed to the superclass.
 */
public class ListBatchMessagesDriver extends ExecutionDriver<ListBatchMessagesContext> {
    /**
     * Initializes an instance of this class for a given list of  {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s.
     *
     * @param executors a list of {@link com.melvivik.qa.common.ziggyfw.executors.Executor}s
     */
    @Inject
    public ListBatchMessagesDriver(List<Executor<ListBatchMessagesContext>> executors) {
        super(executors);
    }
}
