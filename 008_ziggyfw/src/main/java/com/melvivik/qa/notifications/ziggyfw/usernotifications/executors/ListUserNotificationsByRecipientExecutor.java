/*
 * Lists a recipient's user notifications through the shared list executor. execute picks a request
 * path from the context, hands the call to the wrapped NotificationsListExecutor, and on HTTP 200
 * turns the embedded usernotifications entries into UserNotification objects on the context and
 * records the self link. Validation and the can-execute check come from the wrapped executor; this
 * class adds its own recipient validator after the base ones.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByRecipientValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListUserNotificationsByRecipientExecutor<T extends ListUserNotificationsByRecipientContext> implements Executor<T> {

    /**
     * Base executor that sends the request and fills in the response code and body that execute
     * reads afterwards.
     */
    private NotificationsListExecutor<T> notificationsExecutor;
    /**
     * Validators for this call only, built once in the constructor.
     */
    private List<Validator<T>> validators;
    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for ListUserNotificationsByRecipientExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param mapper
     */
    @Inject
    public ListUserNotificationsByRecipientExecutor(NotificationsListExecutor<T> notificationExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        validators = new ArrayList<Validator<T>>();
        validators.add(new ListUserNotificationsByRecipientValidator());
    }

    /**
     * Builds a new list on each call, base validators first, so changes to the result reach
     * neither source list.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();

        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }
    
    /**
     * Default behavior of execute method for ListUserNotificationsByRecipient. Works in
     * conjunction with base execute call in
     * NotificationsListExecutor
     *
     */
    @Override
    public void execute(T context) throws Exception {
        // A path already set on the context is kept; otherwise the recipient is appended as is,
        // without encoding.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/usernotifications/recipientid/" + context.getRecipient());
        }
        // The type step runs after the default path is chosen, so it also changes a preset path.
        if (context.getNotificationType() != null) {
            // For sms with a 12-character recipient, the whole path is replaced: the first
            // character is dropped and "%2b", the encoded plus sign, takes its place, so
            // "+15551234567" gives "/usernotifications/recipientid/%2b15551234567" with no type
            // segment. Any other type, or an sms recipient of another length, gets
            // "/notificationtype/<type>" appended instead.
            if (context.getNotificationType().equalsIgnoreCase("sms") && context.getRecipient().length() == 12) {
                context.setRequestPath("/usernotifications/recipientid/%2b" + context.getRecipient().substring(1));
            } else {
                context.setRequestPath(context.getRequestPath().concat("/notificationtype/" + context.getNotificationType()));

            }
        }
        notificationsExecutor.execute(context);

        // Only a 200 response is parsed; its body must hold "_embedded.usernotifications" and
        // "_links.self.href".
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject returnedJsonObject = (JSONObject) ((JSONObject) context.getReturnedResponseBodyAsJSON()).get("_embedded");
            // usernotifications may come back as an array or as a single object; both shapes are
            // appended to the returned items, which are never cleared here.
            if (returnedJsonObject.get("usernotifications") instanceof JSONArray) {
                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("usernotifications");
                for (Object itemObj : returnedJsonArray) {
                    UserNotification userNotification = mapper.readValue(((JSONObject) itemObj).toJSONString(), UserNotification.class);
                    context.getReturnedItems().add(userNotification);
                }
            } else {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("usernotifications");
                UserNotification userNotification = mapper.readValue(jsonObject.toJSONString(), UserNotification.class);
                context.getReturnedItems().add(userNotification);
            }

            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedLink = (JSONObject) retWholeJson.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));
        }
    }
}
