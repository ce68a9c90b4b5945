/*
 * Lists aggregated notifications through the injected list executor. Start and end dates, when
 * present, are passed as query parameters. On a 200 answer it turns the embedded items into
 * AggregatedNotification objects using the list executor's static helper, and records the
 * response's self link. Its own ListAggregatedNotificationsByQueryValidator is appended after the
 * list executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ListAggregatedNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ListAggregatedNotificationsByQueryValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;

public class ListAggregatedNotificationsByQueryExecutor<T extends ListAggregatedNotificationsByQueryContext> implements Executor<T> {

    private NotificationsListExecutor<T> notificationListExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;
    
    @Inject
    public ListAggregatedNotificationsByQueryExecutor(NotificationsListExecutor<T> notificationListExecutor, ObjectMapper mapper) {
        this.notificationListExecutor = notificationListExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList();
        // This is the only validator the class adds. Unlike the delete executors, this constructor
        // takes no injected validator list.
        this.validators.add(new ListAggregatedNotificationsByQueryValidator());
    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.notificationListExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }

    @Override
    public boolean canExecute(T context) {
        return this.notificationListExecutor.canExecute(context);
    }
    
    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Applied only when no path was set on the context.
            context.setRequestPath("/notificationsforaggregation");
        }
        if (context.getEndDate() != null) {
            // Appended to the query entries the context already holds. The end date maps to
            // "before" and the start date to "after". With both set, "before" comes first. Each
            // execute call appends again, so reusing a context repeats the entries.
            context.getRequestQuery().add(String.format("before=%s", context.getEndDate()));
        }
        if (context.getStartDate() != null) {
            context.getRequestQuery().add(String.format("after=%s", context.getStartDate()));
        }
        this.notificationListExecutor.execute(context);
        // The body is only read on 200. Without "_embedded" or its entry, no items are added.
        if (context.getReturnedHttpResponseCode() == 200) {
            // Items are read from the "usernotificationsforaggregations" entry of the body.
            NotificationsListExecutor.addEmbeddedItems(context, mapper, "usernotificationsforaggregations", AggregatedNotification.class);
            JSONObject retWholeJson1 = (JSONObject) context.getReturnedResponseBodyAsJSON();
            // Expects the body to carry "_links" with a "self" object holding an "href" string,
            // which becomes the returned self link.
            JSONObject returnedLink = (JSONObject) retWholeJson1.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));
        }
    }
}
