/*
 * Binds ExecutionDriver to ReadUserPreferenceContext, so the executors Guice supplies for that
 * context type are the ones this driver uses; the class adds no behaviour of its own.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;

import java.util.List;

public class ReadUserPreferenceDriver extends ExecutionDriver<ReadUserPreferenceContext> {

    @Inject
    public ReadUserPreferenceDriver(List<Executor<ReadUserPreferenceContext>> executors) {
	super(executors);
    }

}
