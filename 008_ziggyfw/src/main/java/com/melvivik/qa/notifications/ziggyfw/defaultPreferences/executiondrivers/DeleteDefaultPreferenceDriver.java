/*
 * Ties the delete-context executors that Guice injects as a list to the shared ExecutionDriver
 * base; the Post and Update drivers hold this driver as the one that undoes their work.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.DeleteDefaultPreferenceContext;

import java.util.List;

public class DeleteDefaultPreferenceDriver extends ExecutionDriver<DeleteDefaultPreferenceContext> {

    @Inject
    public DeleteDefaultPreferenceDriver(List<Executor<DeleteDefaultPreferenceContext>> executors) {
        super(executors);
    }

}
