/*
 * Binds the shared ExecutionDriver to the read-aggregation-template context, taking that context's
 * executors through Guice injection and passing the list unchanged to the base class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;

import java.util.List;

public class ReadAggregationTemplateExecutionDriver
        extends ExecutionDriver<ReadAggregationTemplateContext> {

    @Inject
    public ReadAggregationTemplateExecutionDriver(final List<Executor<ReadAggregationTemplateContext>> executors) {
        super(executors);
    }
}
