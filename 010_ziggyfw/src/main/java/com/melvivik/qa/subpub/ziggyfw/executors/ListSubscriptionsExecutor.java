/*
 * Lists a principal's subscriptions. It adds an Authorization header when the context carries one
 * and defaults the path to the principal's subscriptions endpoint. It then sends the request
 * through the SubPub executor and turns a 200 JSON reply into Subscription objects appended to the
 * context. Any other status ends in an exception.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ListSubscriptionsContext;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicHeader;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@Singleton
public class ListSubscriptionsExecutor<T extends ListSubscriptionsContext> implements Executor<T> {

    private List<Validator<T>>                              validators;
    private SubPubExecutor<T>                               subPubExecutor;

    /**
     * Only creates the validator list. The SubPub executor is supplied later through the injected
     * setter, and validators through setValidators.
     */
    public ListSubscriptionsExecutor(){
        this.validators = new ArrayList<Validator<T>>();
    }

    @Inject
    public ListSubscriptionsExecutor(SubPubExecutor<T> subPubExecutor, List<Validator<ListSubscriptionsContext>> validators){
        this();
        setSubPubExecutor(subPubExecutor);
        setValidators(validators);
    }

    @Inject
    public void setSubPubExecutor(SubPubExecutor<T> subPubExecutor){
        this.subPubExecutor = subPubExecutor;
    }

    /**
     * A null list is ignored and the current validators stay. Each call appends, so calling twice
     * with the same list holds each validator twice.
     */
    public void setValidators(List<Validator<ListSubscriptionsContext>> validators){
        if(validators == null){
            return;
        }
        for(Validator<ListSubscriptionsContext> v : validators){
            this.validators.add((Validator<T>) v);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return subPubExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        if(context.getAuthorizationString()!=null) {
            context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthorizationString()));
        }

        if(StringUtils.isBlank(context.getRequestPath())) {
            // For example, a principal id of p1 gives /v1/subscriptions/principal/p1; a path
            // already set is kept as it is.
            context.setRequestPath(String.format("/v1/subscriptions/principal/%s", context.getPrincipal().getId()));
        }
        this.subPubExecutor.execute(context);
        if (context.getReturnedHttpResponseCode() == 200) {
            // The reply must be a JSON object with a subscriptions array whose entries each wrap
            // their data under a subscription key. Results are appended, so running twice on one
            // context keeps the earlier entries.
            JSONObject obj = (JSONObject) JSONValue.parse(context.getReturnedResponseBody());
            JSONArray subscriptions = (JSONArray) obj.get("subscriptions");
            for (Object o : subscriptions) {
                JSONObject subscription = (JSONObject) o;
                context.getReturnedSubscriptions().add(new Subscription((JSONObject) subscription.get("subscription")));
            }
        } else {
            throw new Exception(String.format("Expected Response Code: %s, Returned Response Code: %s", 200, context.getReturnedHttpResponseCode()));
        }
    }

    /**
     * Returns a new list on each call, with the SubPub executor's validators before this class's
     * own.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(subPubExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
