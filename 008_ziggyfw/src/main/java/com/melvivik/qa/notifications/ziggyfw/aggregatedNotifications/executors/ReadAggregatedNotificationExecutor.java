/*
 * Reads one aggregated notification by an alternate id built from the expected notification's
 * recipient id and interval. On a 200 answer it parses the body into the returned notification on
 * the context. Unlike the other executors here, it always overwrites the request path, so a path
 * set beforehand is not used. The injected executor makes the call, and validation combines its
 * validators with ReadAggregatedNotificationValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ReadAggregatedNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class ReadAggregatedNotificationExecutor<T extends ReadAggregatedNotificationContext> implements Executor<T> {

    private NotificationsExecutor<T> aggregatedNotificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;
    /**
     * Holds only the value computed by the latest execute; it is reset at the start of each call.
     */
    private String altId = null;

    @Inject
    public ReadAggregatedNotificationExecutor(NotificationsExecutor<T> aggregatedNotificationsExecutor, ObjectMapper mapper) {
        this.aggregatedNotificationsExecutor = aggregatedNotificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList();
        this.validators.add(new ReadAggregatedNotificationValidator());
    }

    @Override
    public boolean canExecute(T context) {
        return this.aggregatedNotificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // Reset so an earlier call's value cannot leak into this one.
        altId = null;
        if (context.getExpectedAggregatedNotification().getRecipientId() != null) {
            altId = context.getExpectedAggregatedNotification().getRecipientId();
        }
        if (context.getExpectedAggregatedNotification().getInterval() != null) {
            if (altId != null) {
                // Recipient "r1" and interval "daily" join to "r1,daily". Either part alone is
                // used as is.
                altId = altId.concat("," + context.getExpectedAggregatedNotification().getInterval());
            } else {
                altId = context.getExpectedAggregatedNotification().getInterval();
            }
        }
        if (altId == null) {
            // Neither part is set, so this fails before any request is made.
            throw new Exception("AltId cannot be null.");
        }
        // Example: "r1,daily" gives "/notificationsforaggregation/altid:r1,daily". The path is set
        // unconditionally.
        context.setRequestPath("/notificationsforaggregation/altid:" + altId);
        this.aggregatedNotificationsExecutor.execute(context);
        // Only a 200 answer is parsed; the whole body is treated as one notification object.
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject aggregatedNotificationJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedAggregatedNotification(mapper.readValue(aggregatedNotificationJson.toJSONString(), AggregatedNotification.class));

        }

    }

    public List<Validator<T>> getValidators() {
        // The result is a new list each call, holding the delegate's validators followed by
        // ReadAggregatedNotificationValidator.
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.aggregatedNotificationsExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }

}
