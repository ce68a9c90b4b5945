/*
 * Deletes one notification event by handing the HTTP request to the shared NotificationsExecutor,
 * after filling in a default path built from the event's id. canExecute defers to that executor.
 * The injected validators for DeleteNotificationEventContext are widened to T and returned after
 * the base executor's validators. When no request path is set, the context must carry an event.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.DeleteNotificationEventContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Defines an executor for the Notifications application that deletes one notification event.
 */
public class DeleteNotificationEventExecutor<T extends DeleteNotificationEventContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    @Inject
    public DeleteNotificationEventExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteNotificationEventContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;
        this.validators = new ArrayList<Validator<T>>();
        // Each validator is cast to the raw Validator type so that it can be stored as
        // Validator<T>. The cast is unchecked, so the compiler does not verify it.
        for (Validator<DeleteNotificationEventContext> validator : validators) {
            this.validators.add((Validator) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // Same path as the read and update of one event; a caller-set path is kept.
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Example: an event with id abc gives /events/abc. When getEvent() returns null, this
            // line throws a NullPointerException.
            context.setRequestPath(String.format("/events/%s", context.getEvent().getId()));
        }
        notificationsExecutor.execute(context);
    }

    public List<Validator<T>> getValidators() {
        // A new list is built on each call, with the base executor's validators first and then the
        // injected ones. Adding to the result leaves both sources unchanged.
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
