/*
 * Prepares a delete request for a default preference and hands it to the shared notifications
 * executor, which decides whether the request can run and carries out the call. Before delegating,
 * it builds the request path from the preference id, and it parses no response afterwards.
 * Validators from the notifications executor and the injected delete validators are merged on
 * demand.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.DeleteDefaultPreferenceContext;

import java.util.ArrayList;
import java.util.List;

public class DeleteDefaultPreferenceExecutor<T extends DeleteDefaultPreferenceContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    @Inject
    public DeleteDefaultPreferenceExecutor(NotificationsExecutor<T> notificationsExecutor,
            List<Validator<DeleteDefaultPreferenceContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;

        // Injected validators are typed for the base delete context; casting each one lets it sit
        // in a list typed for T, which extends that context.
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<DeleteDefaultPreferenceContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // The context must hold a preference; a non-null id always overwrites any path already
        // set, e.g. id 7 gives /defaultpreferences/7, while a null id keeps the existing path.
        if (context.getDefaultPreference().getId() != null) {
            context.setRequestPath(String.format("/defaultpreferences/%s", context.getDefaultPreference().getId()));
        }
        notificationsExecutor.execute(context);
    }

    @SuppressWarnings("unchecked")
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
