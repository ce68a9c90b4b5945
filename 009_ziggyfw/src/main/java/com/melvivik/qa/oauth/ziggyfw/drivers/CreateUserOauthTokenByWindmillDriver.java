package com.melvivik.qa.oauth.ziggyfw.drivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenByWindmillContext;

import java.util.List;

/**
 * A {@link CreateUserOauthTokenByWindmillDriver} is an {@link ExecutionDriver} for which
 * {@link CreateUserOauthTokenByWindmillContext} contexts are executed.
 *
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class CreateUserOauthTokenByWindmillDriver extends ExecutionDriver<CreateUserOauthTokenByWindmillContext> {

    /**
     * Receives every Executor bound for Windmill user-token contexts. As a singleton, it keeps
     * that one list for the injector's lifetime.
     */
    @Inject
    public CreateUserOauthTokenByWindmillDriver(List<Executor<CreateUserOauthTokenByWindmillContext>> executors) {
        super(executors);
    }
}
