/*
 * Binds the shared ExecutionDriver to the delete-aggregation-template context, taking the
 * executors registered for that context through Guice injection and passing the list unchanged to
 * the base class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteAggregationTemplateContext;

import java.util.List;

public class DeleteAggregationTemplateExecutionDriver extends ExecutionDriver<DeleteAggregationTemplateContext> {

    @Inject
    public DeleteAggregationTemplateExecutionDriver(final List<Executor<DeleteAggregationTemplateContext>> executors) {
        super(executors);
    }
}
