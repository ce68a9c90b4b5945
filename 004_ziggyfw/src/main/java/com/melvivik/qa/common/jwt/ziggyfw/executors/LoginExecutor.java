/*
 * Turns a LoginContext into a JWT login request and reads the answer. The request path defaults to
 * /tokens, the useJwt=true query is added, and the credentials become a JSON body before the call
 * goes to the wrapped HttpExecutor. Only on a 201 is the body's data field taken as the token; its
 * claims then fill the Pi id and dates on a JwtToken stored back on the context. The validators
 * run LoginValidator first, then those of the HTTP executor.
 */
package com.melvivik.qa.common.jwt.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext;
import com.melvivik.qa.common.jwt.ziggyfw.datastructures.JwtToken;
import com.melvivik.qa.common.jwt.ziggyfw.validators.LoginValidator;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Logs a Pi user in with POST /tokens?useJwt=true and reads the JWT from the 201 answer's data.
 */
public class LoginExecutor<T extends LoginContext> implements Executor<T> {

    private final HttpExecutor<T> httpExecutor;

    private final ObjectMapper mapper;

    private final List<Validator<T>> validators;

    @Inject
    public LoginExecutor(HttpExecutor<T> httpExecutor, @Named("JwtObjectMapper") ObjectMapper mapper) {
        this.httpExecutor = httpExecutor;
        this.mapper = mapper;
        // The order matters for reporting: login checks come before the HTTP executor's own
        // checks.
        validators = new ArrayList<Validator<T>>();
        validators.add(new LoginValidator<T>());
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
        // A path the caller already set is kept; only an unset path falls back to /tokens.
        if (context.getRequestPath() == null) {
            context.setRequestPath("/tokens");
        }
        context.putRequestQuery("useJwt", "true");

        // A LinkedHashMap keeps insertion order, so the body serialises as
        // {"userName":...,"password":...} with userName first.
        Map<String, String> credentials = new LinkedHashMap<String, String>();
        credentials.put("userName", context.getUserName());
        credentials.put("password", context.getPassword());
        context.setRequestBody(mapper.writeValueAsString(credentials));

        httpExecutor.execute(context);

        // Any other code leaves the returned token as it was, null on a fresh context, and the
        // validators report the mismatch.
        if (context.getReturnedHttpResponseCode() == 201) {
            JSONObject response = (JSONObject) JSONValue.parse(context.getReturnedResponseBody());
            JwtToken token = new JwtToken();
            // The answer wraps the token string in its data field, for example
            // {"data":"aaa.bbb.ccc"}.
            token.setToken((String) response.get("data"));

            JwtClaims claims = new JwtConsumerBuilder()
                    .setSkipAllValidators()
                    .setDisableRequireSignature()
                    .setSkipSignatureVerification()
                    .build()
                    .processToClaims(token.getToken());
            // The JWT subject claim is used as the Pi id.
            token.setPiId(claims.getSubject());
            // NumericDate holds seconds, and getValueInMillis scales them for Date; an iat of 1000
            // gives new Date(1000000).
            token.setStartDate(new Date(claims.getIssuedAt().getValueInMillis()));
            token.setEndDate(new Date(claims.getExpirationTime().getValueInMillis()));
            context.setReturnedJwtToken(token);
        }
    }
}
