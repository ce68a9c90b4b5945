/*
 * Lists providers through the shared NotificationsListExecutor. execute sets /providers when no
 * path is set, runs the list request and, on a 200, parses the embedded "providers" array into
 * Provider items on the context. canExecute defers to the list executor. getValidators puts the
 * list executor's validators ahead of a ListProviderValidator that is created here rather than
 * injected.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ListProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.ListProviderValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lists providers, all of them or (with a caller-set path) those of one type, and collects the
 * parsed items into the context's returned items.
 */
public class ListProviderExecutor<T extends ListProviderContext> implements Executor<T> {
    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;

    @Inject
    public ListProviderExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;
        this.validators = new ArrayList<Validator<T>>();
        // The cast to Validator<T> is unchecked, so the compiler does not verify it.
        this.validators.add((Validator<T>) new ListProviderValidator());
        this.mapper = mapper;
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsListExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // A path set by the caller is left unchanged. Only a null, empty or whitespace-only path
        // gets the default.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/providers");
        }

        notificationsListExecutor.execute(context);

        // Items are parsed only on a 200. Any other code leaves the context's returned items
        // untouched here.
        if (context.getReturnedHttpResponseCode() == 200) {
            NotificationsListExecutor.addEmbeddedItems(context, mapper, "providers", Provider.class);
        }
    }

    /**
     * Base executor validators come first, then the ListProviderValidator.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
