/*
 * Binds the shared ExecutionDriver to the read-individual-template context, taking that context's
 * executors through Guice injection and passing the list unchanged to the base class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateContext;

import java.util.List;

public class ReadIndividualTemplateExecutionDriver
        extends ExecutionDriver<ReadIndividualTemplateContext> {

    @Inject
    public ReadIndividualTemplateExecutionDriver(
            final List<Executor<ReadIndividualTemplateContext>> executors) {
        super(executors);
    }
}
