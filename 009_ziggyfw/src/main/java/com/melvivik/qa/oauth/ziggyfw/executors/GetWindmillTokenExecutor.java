/*
 * Fetches a Windmill token through the wrapped HttpExecutor using the user token stored on the
 * context. It defaults the request path and adds an Authorization header from the context. It then
 * runs the request and, on a 200 answer whose body parses to a JSON object, copies the
 * "windmillToken" field into the context. Its validators are its own GetWindmillTokenValidator,
 * followed by those of the inner executor.
 */
package com.melvivik.qa.oauth.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.GetWindmillTokenContext;
import com.melvivik.qa.oauth.ziggyfw.validators.GetWindmillTokenValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A {@link GetWindmillTokenExecutor} is an implementation of {@link Executor} used to get a Windmill token from
 * the Windmill endpoint using a user token. 
 * 
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class GetWindmillTokenExecutor<T extends GetWindmillTokenContext> implements Executor<T> {

    private final HttpExecutor<T> httpExecutor;

    private List<Validator<T>> validators;


    /**
     * Instantiates a new {@link GetWindmillTokenExecutor}.
     * 
     * @param httpExecutor The HttpExecutor with which to execute the HTTP request.
     */
    @Inject
    public GetWindmillTokenExecutor(HttpExecutor<T> httpExecutor) {

        this.httpExecutor = httpExecutor;

        validators = new ArrayList<Validator<T>>();

        validators.add((new GetWindmillTokenValidator()));

        validators.addAll(httpExecutor.getValidators());
    }
    

    public List<Validator<T>> getValidators() {
        return validators;
    }

    
    @Override
    public boolean canExecute(T context) {
        // Eligibility is left entirely to the inner HTTP executor.
        return httpExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        if (context.getRequestPath() == null) {
            context.setRequestPath("/oauth/get-windmill/windmill");
        }

        // A header already on the request wins; otherwise the authorization value is sent as
        // given, with no scheme prefix added.
        if (context.getRequestHeader("Authorization") == null) {
            context.getRequestHeaders().add(
                    new BasicHeader("Authorization", context.getAuthorization()));
        }

        httpExecutor.execute(context);

        // Non-200 answers leave the returned token null.
        if (context.getReturnedHttpResponseCode() != 200) {
            return;
        }

        // JSONValue.parse gives null for unparseable text, which ends the method quietly; a JSON
        // array here would fail the cast.
        JSONObject returnedJsonObject = (JSONObject) JSONValue.parse(context.getReturnedResponseBody());
        if (returnedJsonObject == null) {
            return;
        }

        // A body without "windmillToken" stores null.
        context.setReturnedWindmillToken((String) returnedJsonObject.get("windmillToken"));
    }
}
