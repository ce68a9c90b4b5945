/*
 * Binds the shared ExecutionDriver to the context for reading aggregation templates by query,
 * taking that context's executors through Guice injection and passing the list unchanged to the
 * base class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateByQueryContext;

import java.util.List;

public class ReadAggregationTemplateByQueryExecutionDriver
        extends ExecutionDriver<ReadAggregationTemplateByQueryContext> {

    @Inject
    public ReadAggregationTemplateByQueryExecutionDriver(
            final List<Executor<ReadAggregationTemplateByQueryContext>> executors) {
        super(executors);
    }
}
