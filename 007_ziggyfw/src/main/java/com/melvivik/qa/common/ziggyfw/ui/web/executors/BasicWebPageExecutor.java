/*
 * Base executor for page contexts. It holds the validators that Guice injects, and it accepts a
 * context only once that context's page object is set.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPageContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasicWebPageExecutor<T extends WebPageContext> implements Executor<T>
{
    protected Logger logger = LoggerFactory.getLogger(BasicWebPageExecutor.class);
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
     * Guice can inject private methods; clearing first makes a second injection replace the list
     * rather than append to it, and the unchecked cast lets validators declared for any page
     * context serve the narrower T.
     */
    @Inject
    @SuppressWarnings("unchecked")
    private void setValidators(List<Validator<WebPageContext>> validators)
    {
        this.validators.clear();
        for (Validator<WebPageContext> validator : validators)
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
        return context.getPageObject() != null;
    }

}
