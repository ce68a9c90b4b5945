/*
 * Queries the service status. It defaults the path to /v1/status and sends the request straight
 * through the HTTP executor, so it has no principal id and key check. On a 200 it builds a Status
 * from the JSON reply. Other codes leave the returned status unset and raise nothing.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.StatusContext;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Status;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@Singleton
public class StatusExecutor<T extends StatusContext> implements Executor<T> {

    private HttpExecutor<T>                                 httpExecutor;
    private List<Validator<T>>                              validators;

    /**
     * Creates only the validator list; the HTTP executor arrives later through the injected
     * setter.
     */
    public StatusExecutor(){
        this.validators = new ArrayList<Validator<T>>();
    }

    @Inject
    public StatusExecutor(HttpExecutor<T> httpExecutor, List<Validator<StatusContext>> validators){
        this();
        setHttpExecutor(httpExecutor);
        setValidators(validators);
    }

    @Inject
    public void setHttpExecutor(HttpExecutor<T> httpExecutor){
        this.httpExecutor = httpExecutor;
    }

    /**
     * Null is ignored; each call appends the cast validators to those already held.
     */
    public void setValidators(List<Validator<StatusContext>> validators){
        if(validators == null){
            return;
        }
        for(Validator<StatusContext> v : validators){
            this.validators.add((Validator<T>) v);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return httpExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if(StringUtils.isBlank(context.getRequestPath())){
            context.setRequestPath("/v1/status");
        }

        httpExecutor.execute(context);

        if(context.getReturnedHttpResponseCode() == 200) {
            // The parsed body is cast to a JSON object, so a 200 reply whose body is an array
            // fails here with a cast exception.
            context.setReturnedStatus(new Status((JSONObject) JSONValue.parse(context.getReturnedResponseBody())));
        }
    }

    /**
     * Returns a new list: the HTTP executor's validators, then this class's own.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(this.httpExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
