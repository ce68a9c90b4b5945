/*
 * A singleton driver that runs each LoginContext with the injected list of login executors. The
 * running logic lives in ExecutionDriver; this class only fixes the context type and takes the
 * list Guice binds.
 */
package com.melvivik.qa.common.jwt.ziggyfw.executiondrivers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;

import java.util.List;

/**
 * Runs {@link LoginContext}s with the executors bound in JwtModule.
 */
@Singleton
public class LoginDriver extends ExecutionDriver<LoginContext> {

    @Inject
    public LoginDriver(List<Executor<LoginContext>> executors) {
        super(executors);
    }
}
