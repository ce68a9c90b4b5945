/*
 * Deletes user notifications for aggregation addressed by recipient id and product type. When the
 * service answers 202, it parses the response body into an AggregatedNotification stored on the
 * context. The injected notifications executor makes the HTTP call. This class supplies a default
 * path before the call and reads the result after it.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteUserNotificationForAggregationExecutor<T extends DeleteUserNotificationForAggregationContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    /**
     * The inline instance is replaced by the injected mapper in the constructor.
     */
    private ObjectMapper mapper = new ObjectMapper();

    @Inject
    public DeleteUserNotificationForAggregationExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteUserNotificationForAggregationContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList();
        for (Validator<DeleteUserNotificationForAggregationContext> validator : validators) {
            // Cast to T is sound because T extends DeleteUserNotificationForAggregationContext.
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
            // Recipient "r1" and product type "email" give
            // "/usernotificationsforaggregation/processrecipientid/r1/processproducttype/email".
            // Through string concatenation, a null value appears as the text "null".
            context.setRequestPath("/usernotificationsforaggregation/processrecipientid/"+context.getRecipientId()+"/processproducttype/"+context.getProductType());
        }
        this.notificationsExecutor.execute(context);
        // Only a 202 answer is parsed; other statuses leave the returned notification as it was.
        if (context.getReturnedHttpResponseCode() == 202) {
            context.setReturnedAggregatedNotification(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), AggregatedNotification.class));
        }
    }

    public List<Validator<T>> getValidators() {
        // The result is a new list each call, with the delegate's validators first and then the
        // injected ones.
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.notificationsExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }

}
