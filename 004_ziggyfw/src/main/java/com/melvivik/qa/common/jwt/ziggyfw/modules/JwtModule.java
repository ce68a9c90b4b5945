/*
 * Guice wiring for the token login flow. It generates the context factory, maps the helper
 * interface to its default class, binds a named Jackson mapper, and provides the list of executors
 * that run login contexts.
 */
package com.melvivik.qa.common.jwt.ziggyfw.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;
import com.melvivik.qa.common.jwt.ziggyfw.contexts.JwtContextFactory;
import com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext;
import com.melvivik.qa.common.jwt.ziggyfw.executors.LoginExecutor;
import com.melvivik.qa.common.jwt.ziggyfw.helpers.DefaultJwtHelper;
import com.melvivik.qa.common.jwt.ziggyfw.helpers.JwtHelper;
import com.melvivik.qa.common.ziggyfw.executors.Executor;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JwtModule
    extends AbstractModule {

    
    @Override
    protected void configure() {
        
        // Bind Context Factories
        install(new FactoryModuleBuilder().build(JwtContextFactory.class));

        // Bind the JwtHelper implementation
        bind(JwtHelper.class).to(DefaultJwtHelper.class);

        // Configure Jackson ObjectMapper
        ObjectMapper mapper = new ObjectMapper();
        // Fields whose value is null are left out of the serialized JSON.
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        // Dates are written as text instead of numeric timestamps.
        mapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
        // Only injection points qualified with this name receive the mapper, and they all share
        // this one instance.
        bind(ObjectMapper.class).annotatedWith(Names.named("JwtObjectMapper")).toInstance(mapper);
    }
    
    
    @Provides
    public List<Executor<LoginContext>> getLoginExecutor(LoginExecutor<LoginContext> executor) {
        
        // Each call builds a new one-element list, so a request for login executors gets only the
        // injected login executor.
        List<Executor<LoginContext>> executors = new ArrayList<Executor<LoginContext>>();
        executors.add(executor);
        
        return executors;
    }

}
