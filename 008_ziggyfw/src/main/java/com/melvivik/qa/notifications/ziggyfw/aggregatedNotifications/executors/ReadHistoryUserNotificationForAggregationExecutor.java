/*
 * Reads the history entry of a user notification for aggregation by the id of the expected
 * notification. On a 200 answer it parses the body into an AggregatedNotification on the context.
 * The injected notifications executor makes the HTTP call. Validation combines that executor's
 * validators with ReadHistoryUserNotificationForAggregationValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ReadHistoryUserNotificationForAggregationValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ReadHistoryUserNotificationForAggregationExecutor<T extends ReadHistoryUserNotificationForAggregationContext> implements Executor<T> {

    private NotificationsExecutor<T> aggregatedNotificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ReadHistoryUserNotificationForAggregationExecutor(NotificationsExecutor<T> aggregatedNotificationsExecutor, ObjectMapper mapper) {
        this.aggregatedNotificationsExecutor = aggregatedNotificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList();
        // This is the only validator the class adds on top of the delegate's.
        this.validators.add(new ReadHistoryUserNotificationForAggregationValidator());
    }

    @Override
    public boolean canExecute(T context) {
        return this.aggregatedNotificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Only a blank path gets this default. Id 7 gives
            // "/usernotificationsforaggregationhistory/7".
            context.setRequestPath("/usernotificationsforaggregationhistory/" + context.getExpectedAggregatedNotification().getId());
        }
        this.aggregatedNotificationsExecutor.execute(context);
        // Other statuses leave the returned notification unset. On 200 the whole body is parsed as
        // one notification.
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject aggregatedNotificationJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedAggregatedNotification(mapper.readValue(aggregatedNotificationJson.toJSONString(), AggregatedNotification.class));
        }
    }

    public List<Validator<T>> getValidators() {
        // The result is a new list each call, with the delegate's validators first and this
        // class's own last.
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.aggregatedNotificationsExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }

}
