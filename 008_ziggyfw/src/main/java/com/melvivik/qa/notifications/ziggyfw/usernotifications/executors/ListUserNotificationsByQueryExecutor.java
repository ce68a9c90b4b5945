/*
 * Lists user notifications through the general query endpoint, building the query from whichever
 * optional context fields are set. After a default path and the query entries are in place, a
 * shared NotificationsListExecutor sends the request. On a 200 reply each embedded item is parsed
 * into a UserNotification and appended to the returned items, and the self link is recorded.
 * canExecute and the base validators come from that delegate.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByQueryValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListUserNotificationsByQueryExecutor<T extends ListUserNotificationsByQueryContext> implements Executor<T> {
    private NotificationsListExecutor<T> notificationsListExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ListUserNotificationsByQueryExecutor(NotificationsListExecutor<T> notificationListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationListExecutor;
        this.mapper = mapper;

        validators = new ArrayList<>();
        // Exactly one ListUserNotificationsByQueryValidator is added per instance, created here
        // and not injected.
        validators.add(new ListUserNotificationsByQueryValidator());
    }

    /**
     * Returns a fresh list, with the delegate's validators ahead of the query validator.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<>();

        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;

    }

    @Override
    public boolean canExecute(T context) {
        return notificationsListExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // A caller-set path is kept; only a blank path becomes "/usernotifications".
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/usernotifications");
        }

        // Query entries are added in a fixed order: recipient filter, batch filter, offset, limit,
        // after, before. A null field is skipped, so recipient 7 with limit 10 gives just
        // "filter=recipientId::7" and "limit=10".
        if (context.getRecipientId() != null) {
            context.getRequestQuery().add(String.format("filter=recipientId::%s", context.getRecipientId()));

        }

        if (context.getBatchId() != null) {
            context.getRequestQuery().add(String.format("filter=batchId::%s", context.getBatchId()));
        }

        // Offset and limit are written with the value's toString and no range check here.
        if (context.getOffset() != null) {
            context.getRequestQuery().add(String.format("offset=%s", context.getOffset()));
        }

        if (context.getLimit() != null) {
            context.getRequestQuery().add(String.format("limit=%s", context.getLimit()));
        }

        // The start date maps to "after" and the end date to "before", each added only when
        // non-null.
        if (context.getStartDate() != null) {
            context.getRequestQuery().add(String.format("after=%s", context.getStartDate()));
        }

        if (context.getEndDate() != null) {
            context.getRequestQuery().add(String.format("before=%s", context.getEndDate()));
        }

        notificationsListExecutor.execute(context);

        // Skipped for any non-200 status, leaving the returned items and self link unchanged. On
        // 200 the body must be a JSON object containing "_embedded".
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject returnedJsonObject = (JSONObject) ((JSONObject) context.getReturnedResponseBodyAsJSON()).get("_embedded");

            // An array under "usernotifications" adds one UserNotification per element; any other
            // value is cast to a single object and adds exactly one.
            if (returnedJsonObject.get("usernotifications") instanceof JSONArray) {
                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("usernotifications");

                for (Object itemObj : returnedJsonArray) {
                    UserNotification userNotification = (UserNotification) mapper.readValue(((JSONObject) itemObj).toJSONString(), UserNotification.class);
                    context.getReturnedItems().add(userNotification);
                }
            } else {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("usernotifications");
                UserNotification userNotification = (UserNotification) mapper.readValue(jsonObject.toJSONString(), UserNotification.class);
                context.getReturnedItems().add(userNotification);
            }

            // The body is read again for "_links.self.href", which must be present on a 200 reply;
            // that string becomes the returned self link.
            JSONObject responseJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedLink = (JSONObject) responseJson.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));

        }
    }

}
