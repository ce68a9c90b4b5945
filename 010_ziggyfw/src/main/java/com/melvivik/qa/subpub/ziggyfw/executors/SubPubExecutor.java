/*
 * Forms the common layer under the subscription and publishing executors. It refuses to run unless
 * the context's principal has both an id and a key, then defers to the HTTP executor for
 * eligibility, sending and base validators. It adds no request setup of its own, so callers fill
 * in the path, headers and body before execute.
 */
package com.melvivik.qa.subpub.ziggyfw.executors;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubPubContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Singleton
public class SubPubExecutor<T extends SubPubContext> implements Executor<T> {

    private List<Validator<T>>                               validators;
    private HttpExecutor<T>                                  httpExecutor;

    private static final Log                                 log = LogFactory.getLog(SubPubExecutor.class);

    /**
     * Leaves the HTTP executor null until setHttpExecutor runs; canExecute, execute and
     * getValidators all dereference it.
     */
    public SubPubExecutor(){
        this.validators = new ArrayList<Validator<T>>();
    }

    @Inject
    public SubPubExecutor(HttpExecutor<T> httpExecutor, List<Validator<SubPubContext>> validators){
        this();
        setHttpExecutor(httpExecutor);
        setValidators(validators);
    }

    @Inject
    public void setHttpExecutor(HttpExecutor<T> httpExecutor){
        this.httpExecutor = httpExecutor;
    }

    /**
     * Null is skipped; entries are appended, each cast from the base context type to T.
     */
    public void setValidators(List<Validator<SubPubContext>> validators) {
        if (validators == null) {
            return;
        }
        for (Validator<SubPubContext> v : validators) {
            this.validators.add((Validator<T>) v);
        }
    }

    @Override
    public boolean canExecute(T context) {
        // Execute the step if we have principal's id and key
        if(StringUtils.isBlank(context.getPrincipal().getId())){
            log.debug("Cannot execute: context.getPrincipalId is blank or empty");
            return false;
        }
        if(StringUtils.isBlank(context.getPrincipal().getKey())){
            log.debug("Cannot execute: context.getPrincipalKey is blank or empty");
            return false;
        }

        return httpExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        this.httpExecutor.execute(context);
    }

    /**
     * HTTP validators come first, then those registered here; the wrapping executors place this
     * whole list before their own.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(this.httpExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
