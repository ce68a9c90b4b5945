/*
 * Binds the shared ExecutionDriver to the update-individual-template context, taking that
 * context's executors through Guice injection and passing the list unchanged to the base class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateIndividualTemplateContext;

import java.util.List;

public class UpdateIndividualTemplateExecutionDriver
        extends ExecutionDriver<UpdateIndividualTemplateContext> {

    @Inject
    public UpdateIndividualTemplateExecutionDriver(
            final List<Executor<UpdateIndividualTemplateContext>> executors) {
        super(executors);
    }
}
