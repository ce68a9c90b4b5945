package com.melvivik.qa.oauth.ziggyfw.drivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.oauth.ziggyfw.contexts.GetWindmillTokenContext;

import java.util.List;

/**
 * A {@link GetWindmillTokenDriver} is an {@link ExecutionDriver} for which {@link GetWindmillTokenContext}
 * contexts are executed.
 * 
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class GetWindmillTokenDriver extends ExecutionDriver<GetWindmillTokenContext> {

    /**
     * Receives every Executor bound for this context type. As a singleton, it holds the list for
     * the injector's lifetime.
     */
    @Inject
    public GetWindmillTokenDriver(List<Executor<GetWindmillTokenContext>> executors) {
        super(executors);
    }
}
