/*
 * Reads one subscription. It adds an Authorization header when the context has one and defaults
 * the path to the expected subscription's id endpoint. It then sends through the SubPub executor
 * and copies the id from the reply into the context's returned subscription. It throws no
 * exception of its own for any status code.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicHeader;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ReadSubscriptionExecutor<T extends ReadSubscriptionContext> implements Executor<T> {

    private List<Validator<T>>                              validators;
    private SubPubExecutor<T>                               subPubExecutor;

    @Inject
    public ReadSubscriptionExecutor(SubPubExecutor<T> subPubExecutor, List<Validator<ReadSubscriptionContext>> validators){
        this.subPubExecutor = subPubExecutor;
        this.validators = new ArrayList<Validator<T>>();
        for(Validator<ReadSubscriptionContext> v : validators){
            this.validators.add((Validator<T>) v);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return subPubExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        if (context.getAuthorizationString() != null) {
            context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthorizationString()));
        }

        if(StringUtils.isBlank(context.getRequestPath())){
            // For example, an expected subscription id of s7 gives /v1/subscription/s7.
            context.setRequestPath(String.format("/v1/subscription/%s", context.getExpectedSubscription().getId()));
        }

        this.subPubExecutor.execute(context);

        // Parsing depends on the expected code, not the returned one. When a 200 is expected, the
        // body is checked at each step, so a reply that is not an object or has no subscription
        // object leaves the returned subscription untouched.
        if(200 == context.getExpectedHttpResponseCode()){
            Object parsed = JSONValue.parse(context.getReturnedResponseBody());
            Object subscription = parsed instanceof JSONObject ? ((JSONObject) parsed).get("subscription") : null;
            if (subscription instanceof JSONObject) {
                // Writes into the subscription object the context already holds, so
                // getReturnedSubscription must not return null here.
                context.getReturnedSubscription().setId((String) ((JSONObject) subscription).get("id"));
            }
        }
    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(subPubExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
