/*
 * Lists a recipient's user notifications while ignoring a given status, and collects the parsed
 * results on the context. It builds a default path from the recipient id and ignore status, lets a
 * shared NotificationsListExecutor send the request, and on a 200 reply maps each embedded item to
 * a UserNotification. It also records the response's self link. canExecute and the base validators
 * come from the delegate.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByFilterValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListUserNotificationsByFilterExecutor<T extends ListUserNotificationsByFilterContext> implements Executor<T> {
    private NotificationsListExecutor<T> notificationsListExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ListUserNotificationsByFilterExecutor(NotificationsListExecutor<T> notificationListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationListExecutor;
        this.mapper = mapper;
        validators = new ArrayList<>();
        // The filter check is added once here, so every instance carries exactly one
        // ListUserNotificationsByFilterValidator.
        validators.add(new ListUserNotificationsByFilterValidator());
    }

    /**
     * A new list each call, delegate validators before the filter validator.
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
        // A blank path is built from both ids, e.g. recipient 42 and ignore status "READ" give
        // "/recipients/42/ignorestatuses/READ/usernotifications"; String.format writes a null
        // value as "null".
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath(String.format("/recipients/%s/ignorestatuses/%s/usernotifications",
                    context.getRecipientId(), context.getIgnoreStatus()));
        }

        notificationsListExecutor.execute(context);

        // Nothing is parsed or added for other statuses. On 200 the body must hold an "_embedded"
        // object and a "_links.self.href" string, or the casts and lookups below fail.
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedJsonObject = (JSONObject) retWholeJson.get("_embedded");

            // The "usernotifications" entry may be a JSON array or a single object: an array adds
            // one item per element in order, while anything else is cast to one object and adds
            // exactly one item.
            if (returnedJsonObject.get("usernotifications") instanceof JSONArray) {
                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("usernotifications");

                for (Object itemObj : returnedJsonArray) {
                    // Each element is turned back into a JSON string and then read by Jackson into
                    // a UserNotification.
                    UserNotification userNotification = (UserNotification) mapper.readValue(((JSONObject) itemObj).toJSONString(), UserNotification.class);
                    context.getReturnedItems().add(userNotification);
                }
            } else {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("usernotifications");
                UserNotification userNotification = (UserNotification) mapper.readValue(jsonObject.toJSONString(), UserNotification.class);
                context.getReturnedItems().add(userNotification);
            }

            // The response body is fetched again and its "_links" object is followed to "self",
            // whose "href" string is stored as the returned self link.
            JSONObject responseJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedLink = (JSONObject) responseJson.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));

        }

    }
}
