package com.melvivik.qa.oauth.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.executiondrivers.HttpExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenByWindmillContext;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;
import com.melvivik.qa.oauth.ziggyfw.validators.CreateUserOauthTokenByWindmillValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A {@link CreateUserOauthTokenByWindmillExecutor} is an implementation of {@link Executor} used to create a
 * user token using an {@link HttpExecutor} and an {@link CreateUserOauthTokenByWindmillContext}. In more detail,
 * the {@link CreateUserOauthTokenByWindmillExecutor} requires a {@link CreateUserOauthTokenByWindmillContext} in
 * order to generate a user token, but it can also easily inherit any additional behavior from the internal-held
 * {@link HttpExecutor}, too.
 * 
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class CreateUserOauthTokenByWindmillExecutor<T extends CreateUserOauthTokenByWindmillContext> implements Executor<T> {


    private final ObjectMapper mapper;

    private final HttpExecutor<T> httpExecutor;

    private List<Validator<T>> validators;

    private final Provider<HttpContext> httpContextProvider;

    private final HttpExecutionDriver httpDriver;


    /**
     * Instantiates a new {@link CreateUserOauthTokenByWindmillExecutor}.
     * 
     * @param httpExecutor An inner {@link HttpExecutor} used to perform the request.
     * @param httpContextProvider A provider of the {@link HttpContext} used to follow the redirect.
     * @param httpDriver The {@link HttpExecutionDriver} used to follow the redirect.
     * @param mapper An {@link ObjectMapper} used to deserialize the returned token.
     */
    @Inject
    public CreateUserOauthTokenByWindmillExecutor(HttpExecutor<T> httpExecutor,
            Provider<HttpContext> httpContextProvider, HttpExecutionDriver httpDriver,
            @Named("OauthObjectMapper") ObjectMapper mapper) {

        this.mapper = mapper;

        this.httpExecutor = httpExecutor;

        // Its own validator comes first, then the inner HttpExecutor's.
        validators = new ArrayList<Validator<T>>();

        validators.add((new CreateUserOauthTokenByWindmillValidator()));

        validators.addAll(httpExecutor.getValidators());

        // A redirect context is taken from the provider on each call rather than held, because
        // this executor is a singleton shared across contexts.
        this.httpContextProvider = httpContextProvider;

        this.httpDriver = httpDriver;
    }


    public List<Validator<T>> getValidators() {
        return validators;
    }


    @Override
    public boolean canExecute(T context) {
        return httpExecutor.canExecute(context);
    }


    /**
     * Posts the login form, follows a 302 with a separate HTTP request, and reads the user token
     * from the redirected response.
     */
    @Override
    public void execute(T context) throws Exception {

        if (context.getRequestPath() == null) {
            context.setRequestPath("/oauth/authenticate/basic");
        }

        // The form is built only when no entity is set. Null fields are omitted rather than sent
        // empty.
        if (context.getRequestHttpEntity() == null) {
        	
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();

            if (context.getEmail() != null) {
                nvps.add(new BasicNameValuePair("email", context.getEmail()));
            }

            if (context.getPassword() != null) {
                nvps.add(new BasicNameValuePair("password", context.getPassword()));
            }

            if (context.getClientId() != null) {
                nvps.add(new BasicNameValuePair("client_id", context.getClientId()));
            }

            if (context.getRedirectUrl() != null) {
                nvps.add(new BasicNameValuePair("redirect_url", context.getRedirectUrl()));
            }

            if (context.getResponseType() != null) {
                nvps.add(new BasicNameValuePair("response_type", context.getResponseType()));
            }

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps);

            context.setRequestHttpEntity(entity);
        }

        httpExecutor.execute(context);

        // Only a 302 is followed. Any other status leaves the redirect URL and token unset and
        // keeps the first response code.
        if (context.getReturnedHttpResponseCode() == 302) {

            // The target is stored before it is followed, so it stays on the context if the
            // follow-up throws.
            context.setReturnedRedirectUrl(context.getResponseHeader("location"));

            HttpContext redirectContext = httpContextProvider.get();

            redirectContext.setRequestUri(context.getReturnedRedirectUrl());

            httpDriver.execute(redirectContext);

            // Replaces the 302 with the redirect's status so validators see the final outcome. The
            // token is parsed whatever that status is.
            context.setReturnedHttpResponseCode(redirectContext.getReturnedHttpResponseCode());
            
            JSONObject responseJson = (JSONObject) JSONValue.parse(redirectContext.getReturnedResponseBody());

            if (responseJson != null) {
                UserToken token = mapper.readValue(responseJson.toJSONString(), UserToken.class);

                context.setReturnedUserToken(token);
            }
        }
    }
}
