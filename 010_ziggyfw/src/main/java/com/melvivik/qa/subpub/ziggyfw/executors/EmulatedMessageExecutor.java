/*
 * Prepares an emulated message request and passes it to the SubPub executor, which checks the
 * principal and sends it over HTTP. A blank request path falls back to the callback path. The body
 * entity is built from the context's message only when neither a body string nor an entity is set.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.emulation.EmulatedMessageContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class EmulatedMessageExecutor<T extends EmulatedMessageContext> implements Executor<T> {

    private List<Validator<T>>                              validators;
    private SubPubExecutor<T>                               subPubExecutor;

    @Inject
    public EmulatedMessageExecutor(SubPubExecutor<T> subPubExecutor, List<Validator<EmulatedMessageContext>> validators){
        this.subPubExecutor = subPubExecutor;
        // Each injected validator is cast from the base context type to T so it fits this list;
        // the injected list must be non-null for this loop to run.
        this.validators = new ArrayList<Validator<T>>();
        for(Validator<EmulatedMessageContext> v : validators){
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
            context.setRequestPath(context.getCallbackPath());
        }

        if(StringUtils.isBlank(context.getRequestBody()) && context.getRequestHttpEntity() == null){
            context.setRequestHttpEntity(context.getMessageAsHttpEntity());
        }

        this.subPubExecutor.execute(context);
    }

    public List<Validator<T>> getValidators() {
        // Builds a new list on each call, with the delegate's validators first and this executor's
        // own after them.
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(subPubExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
