package com.melvivik.qa.oauth.ziggyfw.drivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext;

import java.util.List;

/**
 * A {@link CreateUserOauthTokenDriver} is an {@link ExecutionDriver} for which {@link CreateUserOauthTokenContext}
 * contexts are executed.
 * 
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class CreateUserOauthTokenDriver extends ExecutionDriver<CreateUserOauthTokenContext> {

    /**
     * Receives every Executor bound for this context type. As a singleton, it holds that list for
     * the injector's lifetime.
     */
    @Inject
    public CreateUserOauthTokenDriver(List<Executor<CreateUserOauthTokenContext>> executors) {
        super(executors);
    }
}
