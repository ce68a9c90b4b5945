/*
 * Sends a delete request for an aggregated notification and hands the context to the injected
 * notifications executor, which makes the HTTP call. The request path addresses the notification
 * either by its id or by an alternate id built from its recipient id and interval. A request path
 * already set on the context is kept as is, so only a blank one gets a default. Validators from
 * the delegate and from injection are combined on each request, with the delegate's first.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteAggregatedNotificationExecutor<T extends DeleteAggregatedNotificationContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    /**
     * Rebuilt from scratch on every execute that does not delete by id; between calls it holds
     * only the last value computed.
     */
    private String altId = null;

    @Inject
    public DeleteAggregatedNotificationExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteAggregatedNotificationContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;
        // Copies the injected validators into a new list typed to T; each cast is sound because T
        // is a subtype of DeleteAggregatedNotificationContext.
        this.validators = new ArrayList();
        for (Validator<DeleteAggregatedNotificationContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return this.notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {  
        if (context.isDeleteById()) {
            if (StringUtils.isBlank(context.getRequestPath())) {
                // Example: an aggregated notification with id 42 gives
                // "/notificationsforaggregation/42".
                context.setRequestPath(String.format("/notificationsforaggregation/%s", context.getAggregatedNotification().getId()));
            }
        } else {
            // Reset first so a value from an earlier execute cannot carry into this one.
            altId = null;
            if (context.getAggregatedNotification().getRecipientId() != null) {
                altId = context.getAggregatedNotification().getRecipientId();
            }
            if (context.getAggregatedNotification().getInterval() != null) {
                if (altId != null) {
                    // When both parts are present they are joined with a comma: recipient "r1" and
                    // interval "daily" give "r1,daily". An interval alone gives "daily".
                    altId = altId.concat("," + context.getAggregatedNotification().getInterval());
                } else {
                    altId = context.getAggregatedNotification().getInterval();
                }
            }
            if (altId == null) {
                // Neither recipient nor interval is set, so this fails before any request is sent,
                // even when a request path was supplied.
                throw new Exception("AltId cannot be null.");
            }
            if (StringUtils.isBlank(context.getRequestPath())) {
                context.setRequestPath("/notificationsforaggregation/altid:"+altId);
            }
        }
        // Runs only after the path is settled, because the delegate sends whatever path the
        // context holds.
        this.notificationsExecutor.execute(context);
    }
    
    public List<Validator<T>> getValidators() {
        // Built fresh on each call, so changing the result leaves both source lists untouched.
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.notificationsExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }

}
