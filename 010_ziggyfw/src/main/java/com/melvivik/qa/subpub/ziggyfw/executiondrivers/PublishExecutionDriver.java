/*
 * A Guice singleton driver for publish contexts. It only hands the injected executors to
 * ExecutionDriver and declares no undo driver.
 */
package com.melvivik.qa.subpub.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.subpub.ziggyfw.contexts.PublishContext;

import java.util.List;

@Singleton
public class PublishExecutionDriver extends ExecutionDriver<PublishContext> {
    
    @Inject
    public PublishExecutionDriver(List<Executor<PublishContext>> executors) {
        super(executors);
    }
}
