/*
 * Binds the shared ExecutionDriver to the delete-individual-template context, taking the executors
 * registered for that context through Guice injection and passing the list unchanged to the base
 * class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteIndividualTemplateContext;

import java.util.List;

public class DeleteIndividualTemplateExecutionDriver extends ExecutionDriver<DeleteIndividualTemplateContext> {

    @Inject
    public DeleteIndividualTemplateExecutionDriver(final List<Executor<DeleteIndividualTemplateContext>> executors) {
        super(executors);
    }
}
