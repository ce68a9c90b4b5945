/*
 * Registers a Guice assisted-injection factory, so that injecting OauthContextFactory yields a
 * generated implementation whose methods build the OAuth request contexts.
 */
package com.melvivik.qa.oauth.ziggyfw.modules;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.melvivik.qa.oauth.ziggyfw.contexts.factories.OauthContextFactory;

/**
 * Module to hold Oauth factories (assisted injection).
 */
@Deprecated
public class OauthFactoryModule extends AbstractModule {

    @Override
    protected void configure() {
        // Context Factories
        install(new FactoryModuleBuilder().build(OauthContextFactory.class));
    }
}
