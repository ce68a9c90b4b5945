/*
 * Publishes a message. It defaults the path to /v1/message and fills the request entity from the
 * context's message when no body or entity is set. It then sends through the SubPub executor and
 * stores the message id from a 200 reply. Any other status throws, so the returned id is set only
 * on success.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.PublishContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@Singleton
public class PublishExecutor<T extends PublishContext> implements Executor<T> {

    private List<Validator<T>>                              validators;
    private SubPubExecutor<T>                               subPubExecutor;

    @Inject
    public PublishExecutor(SubPubExecutor<T> subPubExecutor, List<Validator<PublishContext>> validators){
        this.subPubExecutor = subPubExecutor;
        // Each injected validator is cast from the base context type to T; the list must be
        // non-null.
        this.validators = new ArrayList<>();
        for(Validator<PublishContext> v : validators){
            this.validators.add((Validator<T>) v);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return subPubExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if(StringUtils.isBlank(context.getRequestPath())){
            context.setRequestPath("/v1/message");
        }

        if(StringUtils.isBlank(context.getRequestBody()) && context.getRequestHttpEntity() == null){
            context.setRequestHttpEntity(context.getMessageAsHttpEntity());
        }

        this.subPubExecutor.execute(context);

        if(context.getReturnedHttpResponseCode() == 200) {
            // Expects a JSON object holding a message object with a string id; a reply of another
            // shape ends in a cast or null pointer exception.
            JSONObject obj = (JSONObject) JSONValue.parse(context.getReturnedResponseBody());
            JSONObject message = (JSONObject) obj.get("message");
            context.setReturnedMessageId((String) message.get("id"));
        } else {
            throw new Exception(String.format("Expected Response Code: %s, Returned Response Code: %s", 200, context.getReturnedHttpResponseCode()));
        }
    }

    /**
     * Delegate validators come first, then this executor's own; a fresh list is built each time.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(subPubExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
