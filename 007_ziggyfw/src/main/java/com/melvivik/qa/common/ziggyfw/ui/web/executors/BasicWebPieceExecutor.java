/*
 * Base executor for component contexts. It holds the validators that Guice injects, and it accepts
 * a context only once that context's component object is set.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPieceContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasicWebPieceExecutor<T extends WebPieceContext> implements Executor<T>
{
    protected Logger logger = LoggerFactory.getLogger(BasicWebPieceExecutor.class);
    protected List<Validator<T>> validators = new ArrayList<Validator<T>>();

    /**
     * Returns the live list, so any changes callers make to it are seen here.
     */
    @Override
    public List<Validator<T>> getValidators()
    {
        return this.validators;
    }

    /**
     * Guice can inject private methods; clearing first makes a second injection replace the list,
     * and the unchecked cast lets validators declared for any component context serve the narrower
     * T.
     */
    @Inject
    @SuppressWarnings("unchecked")
    private void setValidators(List<Validator<WebPieceContext>> validators)
    {
        this.validators.clear();
        for (Validator<WebPieceContext> validator : validators)
        {
            this.validators.add((Validator<T>) validator);
        }
    }

    /**
     * The context is dereferenced directly, so a null context throws instead of returning false.
     */
    @Override
    public boolean canExecute(T context)
    {
        return context.getWebPiece() != null;
    }

}
