/*
 * Sends a delete of user notifications for aggregation keyed by a process time. When the service
 * answers 202, it parses the response body into an AggregatedNotification and stores it on the
 * context. The injected notifications executor makes the HTTP call. This class only fills in a
 * default path beforehand and reads the result afterwards.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationByProcessTimeContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteUserNotificationForAggregationByProcessTimeExecutor<T extends DeleteUserNotificationForAggregationByProcessTimeContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    /**
     * The inline instance is replaced by the injected mapper in the constructor.
     */
    private ObjectMapper mapper = new ObjectMapper();

    @Inject
    public DeleteUserNotificationForAggregationByProcessTimeExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteUserNotificationForAggregationByProcessTimeContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList();
        for (Validator<DeleteUserNotificationForAggregationByProcessTimeContext> validator : validators) {
            // Cast to T is sound because T extends
            // DeleteUserNotificationForAggregationByProcessTimeContext.
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return this.notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Only a blank path gets this default. A process time value P becomes
            // "/usernotificationsforaggregation/altid:P".
            context.setRequestPath("/usernotificationsforaggregation/altid:"+context.getProcessTime());
        }
        this.notificationsExecutor.execute(context);
        // Any other status, 200 included, leaves the returned notification unset. The body is
        // parsed from its string form.
        if (context.getReturnedHttpResponseCode() == 202) {
            context.setReturnedAggregatedNotification(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), AggregatedNotification.class));
        }
    }

    public List<Validator<T>> getValidators() {
        // The list is new on each call and holds the delegate's validators followed by the
        // injected ones.
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.notificationsExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }

}
