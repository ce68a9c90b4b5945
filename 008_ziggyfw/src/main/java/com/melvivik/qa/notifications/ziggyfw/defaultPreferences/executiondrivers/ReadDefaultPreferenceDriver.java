/*
 * Ties the read-context executors that Guice injects to the shared ExecutionDriver base, which
 * receives them unchanged; this driver adds no state or behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;

import java.util.List;

public class ReadDefaultPreferenceDriver extends ExecutionDriver<ReadDefaultPreferenceContext> {

    @Inject
    public ReadDefaultPreferenceDriver(List<Executor<ReadDefaultPreferenceContext>> executors) {
        super(executors);
    }

}
