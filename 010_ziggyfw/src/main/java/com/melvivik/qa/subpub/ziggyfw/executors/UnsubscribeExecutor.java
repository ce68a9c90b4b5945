/*
 * Deletes a subscription. It adds an Authorization header when one is present and defaults the
 * path to the subscription's id endpoint. It then sends through the SubPub executor and requires
 * the returned status to equal the expected one. Only on a match is the raw response body stored
 * as the returned message.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.UnsubscribeContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.message.BasicHeader;

@Singleton
public class UnsubscribeExecutor<T extends UnsubscribeContext> implements Executor<T> {

    private List<Validator<T>>                              validators;
    private SubPubExecutor<T>                               subPubExecutor;

    @Inject
    public UnsubscribeExecutor(SubPubExecutor<T> subPubExecutor, List<Validator<UnsubscribeContext>> validators){
        this.subPubExecutor = subPubExecutor;
        // Each validator is cast to T; a null list would fail in this loop.
        this.validators = new ArrayList<Validator<T>>();
        for(Validator<UnsubscribeContext> v : validators){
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
            // For example, a subscription id of s7 gives /v1/subscription/s7; a path already set
            // is kept.
            context.setRequestPath(String.format("/v1/subscription/%s", context.getSubscription().getId()));
        }

        this.subPubExecutor.execute(context);

        // Compares against the context's expected code rather than a fixed 200, so a test
        // expecting 404 passes this check on a 404. A mismatch throws with both codes in the
        // message.
        if (context.getReturnedHttpResponseCode() != context.getExpectedHttpResponseCode()) {
            throw new Exception(String.format("Expected Response Code: %s, Returned Response Code: %s", context.getExpectedHttpResponseCode(), context.getReturnedHttpResponseCode()));
        }
        context.setReturnedMessage(context.getReturnedResponseBody());
    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(subPubExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
