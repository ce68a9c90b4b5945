/*
 * Guice module whose @Provides methods supply the HTTP validator list, the executor list and the
 * HttpClient, while configure binds nothing itself. The client kind is fixed when the module is
 * built and chosen each time getDefaultHttpClient runs.
 */
package com.melvivik.qa.common.ziggyfw.http.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.http.validators.ContentTypeValidator;
import com.melvivik.qa.common.ziggyfw.http.validators.HttpResponseValidator;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * This Guice module allows Executors and Validators to override the default implementations
 */
public class  HttpModule extends AbstractModule {
   /**
    * Shortcut for a module whose client comes from TrustingHttpModule.getTrustingHttpClient.
    */
   public static Module getTrustingHttpModule() {
      return new HttpModule(CLIENT_CONFIG.TRUST_ALL_CONNECTIONS);
   }


   public static enum CLIENT_CONFIG {
      TRUST_ALL_CONNECTIONS,
      MINIMAL,
      DEFAULT
   }

   /**
    * Picks the branch in getDefaultHttpClient; a null passed to the constructor reaches that
    * switch, which throws NullPointerException on a null enum.
    */
   private CLIENT_CONFIG client_config = CLIENT_CONFIG.DEFAULT;


   public HttpModule() {
      this(CLIENT_CONFIG.DEFAULT);
   }


   public HttpModule(CLIENT_CONFIG client_config) {
      this.client_config = client_config;
   }


   /**
    * With no scope annotation, Guice calls this for each injection, so every caller gets a new
    * list holding the response validator first and then the content-type validator.
    */
   @Provides
   public List<Validator<HttpContext>> getHttpValidators(HttpResponseValidator<HttpContext> httpResponseValidator,
                                                         ContentTypeValidator<HttpContext> contentTypeValidator) {
      List<Validator<HttpContext>> validators = new ArrayList<>();
      validators.add(httpResponseValidator);
      validators.add(contentTypeValidator);

      return validators;
   }


   @Provides
   public List<Executor<HttpContext>> getHttpExecutors(HttpExecutor<HttpContext> executor) {
      List<Executor<HttpContext>> executors = new ArrayList<>();
      executors.add(executor);

      return executors;
   }


   @Provides
   public HttpClient getDefaultHttpClient() {
      HttpClient httpClient;

      // DEFAULT and any value not listed fall to HttpClients.createDefault.
      switch(client_config) {
         case TRUST_ALL_CONNECTIONS: httpClient = TrustingHttpModule.getTrustingHttpClient(); break;
         case MINIMAL:               httpClient = HttpClients.createMinimal(); break;
         default:                    httpClient = HttpClients.createDefault();
      }

      return httpClient;
   }


   @Override
   protected void configure() {
      // the customized Validators and Executors are supplied by the @Provides methods
   }
}
