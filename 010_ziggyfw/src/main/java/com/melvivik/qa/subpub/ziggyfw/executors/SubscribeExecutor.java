/*
 * Creates a subscription. It defaults the path to /v1/subscription, builds the entity from the
 * context's message when no body or entity is set, and sends through the SubPub executor. A 200
 * reply gives the new subscription id. A 409 duplicate reply is also accepted and the existing id
 * is taken from the body text. Any other status throws.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubscribeContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class SubscribeExecutor<T extends SubscribeContext> implements Executor<T> {

    private List<Validator<T>>                              validators;
    private SubPubExecutor<T>                               subPubExecutor;

    @Inject
    public SubscribeExecutor(SubPubExecutor<T> subPubExecutor, List<Validator<SubscribeContext>> validators){
        this.subPubExecutor = subPubExecutor;
        // Each validator is cast to T; the injected list must be non-null.
        this.validators = new ArrayList<>();
        for(Validator<SubscribeContext> v : validators){
            this.validators.add((Validator<T>) v);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return subPubExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/v1/subscription");
        }

        if (StringUtils.isBlank(context.getRequestBody()) && context.getRequestHttpEntity() == null) {
            context.setRequestHttpEntity(context.getMessageAsHttpEntity());
        }
        this.subPubExecutor.execute(context);

        if(context.getReturnedHttpResponseCode() == 200) {
            // A 200 reply must be a JSON object holding a subscription object with a string id.
            JSONObject obj = (JSONObject) JSONValue.parse(context.getReturnedResponseBody());
            JSONObject subscription = (JSONObject) obj.get("subscription");
            context.getSubscription().setId((String) subscription.get("id"));
        } else if (context.getReturnedHttpResponseCode() == 409) {
            // If a 409 body lacks this prefix, no id is recorded and no exception is raised.
            if(context.getReturnedResponseBody().startsWith("Duplicate of subscription "))
            {
                // For example, a body of Duplicate of subscription abc12 sets the id to abc12, the
                // text after the 26-character prefix.
                context.getSubscription().setId(context.getReturnedResponseBody().substring("Duplicate of subscription ".length()));
                // When duplicates are tolerated, the expectations are moved to match the
                // plain-text 409 reply. The content type becomes text/plain, and an expected 200
                // becomes 409. Any other expected code is left alone.
                if (!context.getFailOnDuplicate()){
                    context.setExpectedResponseContentType("text/plain");
                    if (context.getExpectedHttpResponseCode() == 200){
                        context.setExpectedHttpResponseCode(409);
                    }
                }
            }
        } else {
            throw new Exception(String.format("Expected Http Response Code: %s or %s but returned Response Code was: %s", 200, 409, context.getReturnedHttpResponseCode()));
        }
    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(subPubExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
