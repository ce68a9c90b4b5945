/*
 * Deletes one user notification by filling in a default request path from the notification's id
 * and then delegating the request to a shared NotificationsExecutor. canExecute comes entirely
 * from that delegate, and the validator list it reports is the delegate's validators followed by
 * those injected here.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.DeleteUserNotificationContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteUserNotificationExecutor<T extends DeleteUserNotificationContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    @Inject
    public DeleteUserNotificationExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<DeleteUserNotificationContext>> validators) {
        this.notificationsExecutor = notificationExecutor;

        // Builds a new list, casting each injected validator for the base context to Validator<T>
        // so it can be combined with the delegate's validators.
        this.validators = new ArrayList<>();
        for (Validator<DeleteUserNotificationContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // Only a blank path is replaced, so a caller-set path wins; when it is replaced,
        // getUserNotification() must be non-null, and an id of 17 gives "/usernotifications/17".
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath(String.format("/usernotifications/%s", context.getUserNotification().getId()));
        }

        notificationsExecutor.execute(context);
    }

    public List<Validator<T>> getValidators() {

        // A fresh list each call: delegate validators first, then this executor's own, in that
        // order.
        List<Validator<T>> allValidators = new ArrayList<>();

        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;

    }

}
