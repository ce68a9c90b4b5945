/*
 * Wires the OAuth test pieces into Guice: it binds OauthHelper to DefaultOauthHelper, publishes
 * one shared Jackson mapper under the name OauthObjectMapper, and supplies the executor list for
 * each of four OAuth context types to any code that injects List<Executor> of that type. Each list
 * is built fresh on every injection and holds the single executor Guice creates for it.
 */
package com.melvivik.qa.oauth.ziggyfw.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Names;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateSystemOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenByWindmillContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.contexts.GetWindmillTokenContext;
import com.melvivik.qa.oauth.ziggyfw.executors.CreateSystemOauthTokenExecutor;
import com.melvivik.qa.oauth.ziggyfw.executors.CreateUserOauthTokenByWindmillExecutor;
import com.melvivik.qa.oauth.ziggyfw.executors.CreateUserOauthTokenExecutor;
import com.melvivik.qa.oauth.ziggyfw.executors.GetWindmillTokenExecutor;
import com.melvivik.qa.oauth.ziggyfw.helpers.DefaultOauthHelper;
import com.melvivik.qa.oauth.ziggyfw.helpers.OauthHelper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The Guice module that handles the Oauth dependency bindings. This is where we
 * interact with the Guice DI, and map interfaces to real implementations that
 * we provide.
 */
@Deprecated
public class OauthModule extends AbstractModule {

	/**
	 * Guice calls this once while building the injector. The mapper below is created here and
	 * bound with toInstance, so every injection point that asks for it shares the same object.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void configure() {

	    // ***********************************************************************
		// Object mappers used in the Oauth project.
		// ***********************************************************************

		bind(OauthHelper.class).to(DefaultOauthHelper.class);
		// Object mapper with just the basics.
		ObjectMapper oauthBasicObjectMapper = new ObjectMapper();
		// Null fields are left out of the serialized JSON, so an object with an unset field
		// produces no key for it rather than a null value.
		oauthBasicObjectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		// Dates are written as text instead of numeric epoch milliseconds.
		oauthBasicObjectMapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		// The mapper is bound only under this name, so a plain ObjectMapper injection point does
		// not receive this instance; it must carry @Named("OauthObjectMapper").
		bind(ObjectMapper.class).annotatedWith(Names.named("OauthObjectMapper")).toInstance(oauthBasicObjectMapper);
	}
	
	// ***********************************************************************
    // Oauth Executors
    // ***********************************************************************

    @Provides
    public List<Executor<CreateSystemOauthTokenContext>> provideCreateSystemOauthTokenExecutors(
                    CreateSystemOauthTokenExecutor<CreateSystemOauthTokenContext> createSystemOauthTokenExecutor) {
        // These @Provides methods carry no scope, so each request builds a new list, and a caller
        // that modifies its list does not affect other callers.
        List<Executor<CreateSystemOauthTokenContext>> executors = new ArrayList<Executor<CreateSystemOauthTokenContext>>();
        executors.add(createSystemOauthTokenExecutor);
        return executors;
    }

    @Provides
    public List<Executor<CreateUserOauthTokenContext>> provideCreateUserOauthTokenExecutors(
                    CreateUserOauthTokenExecutor<CreateUserOauthTokenContext> createUserOauthTokenExecutor) {
        // The same one-element pattern as above; adding another executor here changes what every
        // consumer of this list receives.
        List<Executor<CreateUserOauthTokenContext>> executors = new ArrayList<Executor<CreateUserOauthTokenContext>>();
        executors.add(createUserOauthTokenExecutor);
        return executors;
    }

    @Provides
    public List<Executor<CreateUserOauthTokenByWindmillContext>> provideCreateUserOauthTokenByWindmillExecutors(
                    CreateUserOauthTokenByWindmillExecutor<CreateUserOauthTokenByWindmillContext> createUserOauthTokenByWindmillExecutor) {
        List<Executor<CreateUserOauthTokenByWindmillContext>> executors = new ArrayList<Executor<CreateUserOauthTokenByWindmillContext>>();
        executors.add(createUserOauthTokenByWindmillExecutor);
        return executors;
    }

    /**
     * Windmill token lookups get their executor list the same way.
     */
    @Provides
    public List<Executor<GetWindmillTokenContext>> provideGetWindmillTokenExecutors(
                    GetWindmillTokenExecutor<GetWindmillTokenContext> getWindmillTokenExecutor) {
        List<Executor<GetWindmillTokenContext>> executors = new ArrayList<Executor<GetWindmillTokenContext>>();
        executors.add(getWindmillTokenExecutor);
        return executors;
    }
}
