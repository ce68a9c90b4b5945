package com.melvivik.qa.oauth.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateSystemOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.datastructures.SystemToken;
import com.melvivik.qa.oauth.ziggyfw.validators.CreateSystemOauthTokenValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;
import org.bouncycastle.util.encoders.Base64;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A {@link CreateSystemOauthTokenExecutor} is an implementation of {@link Executor} used to create a system token using an
 * {@link HttpExecutor} and an {@link CreateSystemOauthTokenContext}. In more detail, the {@link CreateSystemOauthTokenExecutor}
 * requires a {@link CreateSystemOauthTokenContext} in order to generate a system token, but it can also easily inherit any
 * additional behavior from the internal-held {@link HttpExecutor}, too.
 * 
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class CreateSystemOauthTokenExecutor<T extends CreateSystemOauthTokenContext> implements Executor<T> {

    private final ObjectMapper mapper;

    private final HttpExecutor<T> httpExecutor;

    private List<Validator<T>> validators;


    /**
     * Instantiates a new {@link CreateSystemOauthTokenExecutor}.
     * 
     * @param httpExecutor An inner {@link HttpExecutor} used to perform the request.
     * @param mapper An {@link ObjectMapper} used to deserialize the returned token.
     */
    @Inject
    public CreateSystemOauthTokenExecutor(HttpExecutor<T> httpExecutor, @Named("OauthObjectMapper") ObjectMapper mapper) {

        this.httpExecutor = httpExecutor;

        this.mapper = mapper;

        // Its own validator comes first, then the inner HttpExecutor's, so both sets check this
        // context.
        validators = new ArrayList<Validator<T>>();

        validators.add((new CreateSystemOauthTokenValidator()));

        validators.addAll(httpExecutor.getValidators());
    }


    public List<Validator<T>> getValidators() {
        return validators;
    }

    
    @Override
    public boolean canExecute(T context) {
        return httpExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // Each default below fills only what the caller left unset, so a context can override the
        // path, header or body.
        if (context.getRequestPath() == null) {
            context.setRequestPath("/oauth/token");
        }

        String authorizationHeader = context.getRequestHeader("Authorization");

        if (authorizationHeader == null) {

            // Basic credentials of key:secret. For example, key "a" and secret "b" give "Basic
            // YTpi". getBytes uses the platform default charset.
            String auth = String.format("%s:%s", context.getConsumerKey(), context.getConsumerSecret());

            String encodedAuth = "Basic " + new String(Base64.encode(auth.getBytes()));

            context.getRequestHeaders().add(new BasicHeader("Authorization", encodedAuth));
        }

        if (context.getRequestBody() == null) {
            context.setRequestBody("grant_type=client_credentials");
        }

        httpExecutor.execute(context);

        // A non-200 response leaves the system token null. The response code stays on the context
        // for the validators.
        if (context.getReturnedHttpResponseCode() != 200) {
            return;
        }

        // The body is parsed and reserialized before Jackson maps it into a SystemToken.
        JSONObject responseJson = (JSONObject) JSONValue.parse(context.getReturnedResponseBody());
        if (responseJson == null) {
            return;
        }

        SystemToken token = mapper.readValue(responseJson.toJSONString(), SystemToken.class);

        context.setReturnedSystemToken(token);
    }
}
