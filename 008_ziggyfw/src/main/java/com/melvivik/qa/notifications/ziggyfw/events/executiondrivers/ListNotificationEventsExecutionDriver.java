/*
 * Driver for list-events contexts, marked deprecated; Guice injects the executors typed to
 * ListNotificationEventsContext and the constructor passes them unchanged to ExecutionDriver.
 * Unlike the post and update drivers, it declares no undo driver.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ListNotificationEventsContext;

import java.util.List;

@Deprecated
public class ListNotificationEventsExecutionDriver extends ExecutionDriver<ListNotificationEventsContext> {

    @Inject
    public ListNotificationEventsExecutionDriver(final List<Executor<ListNotificationEventsContext>> executors) {
        super(executors);
    }

}
