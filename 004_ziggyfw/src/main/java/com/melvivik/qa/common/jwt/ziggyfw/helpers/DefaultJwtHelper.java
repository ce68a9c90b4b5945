/*
 * Logs a user in by turning the credentials into a login context, handing that context to the
 * injected login driver, and reading back the token the driver stored in it. The context is the
 * only state shared between the factory, the driver and the return step.
 */
package com.melvivik.qa.common.jwt.ziggyfw.helpers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.jwt.ziggyfw.contexts.JwtContextFactory;
import com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext;
import com.melvivik.qa.common.jwt.ziggyfw.datastructures.JwtToken;
import com.melvivik.qa.common.jwt.ziggyfw.executiondrivers.LoginDriver;

/**
 * Guice keeps one shared instance; it holds no per-call state, because each login call builds its
 * own context.
 */
@Singleton
public class DefaultJwtHelper implements JwtHelper {

    
    private final JwtContextFactory jwtContextFactory;
    private final LoginDriver loginDriver;
    
    @Inject
    public DefaultJwtHelper(JwtContextFactory jwtContextFactory, LoginDriver loginDriver) {
        this.jwtContextFactory = jwtContextFactory;
        this.loginDriver = loginDriver;
    }
    
    
    @Override
    public JwtToken login(String userName, String password)
            throws Exception {
        
        LoginContext context = this.jwtContextFactory.createLoginContext(userName, password);
        this.loginDriver.execute(context);
        
        // Reads from the same context object given to execute, so the result is whatever that call
        // stored there.
        return context.getReturnedJwtToken();
    }

}
