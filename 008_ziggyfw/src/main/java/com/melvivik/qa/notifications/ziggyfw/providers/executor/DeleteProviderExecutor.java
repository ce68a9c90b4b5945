/*
 * Prepares a provider delete request and hands it to the shared NotificationsExecutor. That
 * executor decides whether the context can run, sends the call, and contributes its own
 * validators. This class only sets the request path and adds its injected delete validators to the
 * list.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executor;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.DeleteProviderContext;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DeleteProviderExecutor<T extends DeleteProviderContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    @Inject
    public DeleteProviderExecutor(NotificationsExecutor<T> notificationsExecutor,
                                  List<Validator<DeleteProviderContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;
        this.validators = new ArrayList<>();
        // The injected list is typed for the base context, so each entry is cast unchecked to
        // Validator<T>.
        this.validators.addAll(validators.stream()
                .map(validator -> (Validator<T>) validator)
                .collect(Collectors.toList()));
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // Unlike the other provider executors, this path is set whenever an id exists, replacing
        // any preset path. Id 42 gives "/providers/42". A null id leaves the context's current
        // path untouched.
        if (context.getProvider().getId() != null) {
            context.setRequestPath(String.format("/providers/%s", context.getProvider().getId()));
        }
        notificationsExecutor.execute(context);
    }

    @Override
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<>();
        // Shared validators come first, then the delete-specific ones.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
