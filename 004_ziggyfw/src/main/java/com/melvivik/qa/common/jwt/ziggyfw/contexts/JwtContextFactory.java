package com.melvivik.qa.common.jwt.ziggyfw.contexts;

import com.google.inject.assistedinject.Assisted;

/**
 * Guice generates the implementation from the FactoryModuleBuilder installed in JwtModule.
 */
public interface JwtContextFactory {

    public LoginContext createLoginContext(@Assisted("userName") String userName, @Assisted("password") String password);
}
