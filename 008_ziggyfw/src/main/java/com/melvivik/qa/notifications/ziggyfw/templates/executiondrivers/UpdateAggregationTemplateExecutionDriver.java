/*
 * Binds the shared ExecutionDriver to the update-aggregation-template context, taking that
 * context's executors through Guice injection and passing the list unchanged to the base class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateAggregationTemplateContext;

import java.util.List;

public class UpdateAggregationTemplateExecutionDriver
        extends ExecutionDriver<UpdateAggregationTemplateContext> {

    @Inject
    public UpdateAggregationTemplateExecutionDriver(
            final List<Executor<UpdateAggregationTemplateContext>> executors) {
        super(executors);
    }
}
