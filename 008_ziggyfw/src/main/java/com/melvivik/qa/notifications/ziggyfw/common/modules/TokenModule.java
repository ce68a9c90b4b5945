/*
 * Guice module that wires authentication support. configure installs an assisted-inject factory,
 * so ConcreteTokenFactory methods that return AuthToken yield OauthAuthToken instances. Each
 * provider method exposes one configuration string under a @Named key. Because every provider is
 * @Singleton, each value is read from Configuration once per injector and then reused.
 */
package com.melvivik.qa.notifications.ziggyfw.common.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Named;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.http.rest.datastructures.AuthToken;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.ConcreteTokenFactory;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.OauthAuthToken;

public class TokenModule extends AbstractModule {

    @Override
    protected void configure() {
        // Guice generates the ConcreteTokenFactory implementation; assisted parameters come from
        // the factory call and the rest come from the injector.
        install(new FactoryModuleBuilder()
                .implement(AuthToken.class, OauthAuthToken.class)
                .build(ConcreteTokenFactory.class));
    }

    @Provides @Named("idmEmail") @Singleton
    public String provideIdmEmail(Configuration configuration) {
        return configuration.getString("idmTokenEmail", "");
    }

    @Provides @Named("oauthUsername") @Singleton
    public String provideOauthUsername(Configuration configuration){
        return configuration.getString("oauthUsername", "");

    }

    @Provides @Named("piUsername") @Singleton
    public String providePiUsername(Configuration configuration){
        return configuration.getString("piUsername", "");

    }

    @Provides @Named("piPassword") @Singleton
    public String providePiPassword(Configuration configuration){
        return configuration.getString("piPassword", "");
    }

    @Provides @Named("oauthPassword") @Singleton
    public String provideOauthPassword(Configuration configuration){
        return configuration.getString("oauthPassword", "");

    }

    @Provides @Named("oauthPiId") @Singleton
    public String provideOauthPiId(Configuration configuration){
        return configuration.getString("oauthPiId", "");
    }
}
