/*
 * Runs a user-preference delete through the executors Guice injects; its context, as built, sends
 * DELETE, expects a 204 response and expects no response content type.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.DeleteUserPreferenceContext;

import java.util.List;

public class DeleteUserPreferenceDriver extends ExecutionDriver<DeleteUserPreferenceContext> {

    /**
     * The injected executor list goes unchanged to the ExecutionDriver superclass.
     */
    @Inject
    public DeleteUserPreferenceDriver(List<Executor<DeleteUserPreferenceContext>> executors) {
	super(executors);
    }

}
