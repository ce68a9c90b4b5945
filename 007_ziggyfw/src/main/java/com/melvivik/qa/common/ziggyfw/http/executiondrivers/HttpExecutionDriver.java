package com.melvivik.qa.common.ziggyfw.http.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

import java.util.List;

/**
 * <p>
 * Responsible for executing all {@link Executor}'s for an {@link HttpContext} type.
 *
 */
public class HttpExecutionDriver extends ExecutionDriver<HttpContext> {

    /**
     * Guice supplies every bound Executor for HttpContext; the superclass receives the list as
     * given.
     */
    @Inject
    public HttpExecutionDriver(List<Executor<HttpContext>> executors) {
        super(executors);
    }

}
