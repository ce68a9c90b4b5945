/*
 * Lists user notifications filtered by recipient, start date, read flag and notification type.
 * execute builds a path from those four context values unless one is preset, then delegates the
 * request to the wrapped NotificationsListExecutor. On HTTP 200 it reads the embedded
 * usernotifications into UserNotification objects on the context and saves the self link.
 * Validation joins the base executor's validators with this class's own, and canExecute is left to
 * the base.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTimeStatusValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListUserNotificationsByTimeStatusExecutor<T extends ListUserNotificationsByTimeStatusContext> implements Executor<T> {

    // Executors and Validators
    private NotificationsListExecutor<T> notificationsExecutor;
    /**
     * Holds only the time-and-status validator added in the constructor.
     */
    private List<Validator<T>> validators;

    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for ListUserNotificationsByTimeStatusExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param mapper
     */
    @Inject
    public ListUserNotificationsByTimeStatusExecutor(NotificationsListExecutor<T> notificationExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        validators = new ArrayList<Validator<T>>();
        validators.add(new ListUserNotificationsByTimeStatusValidator());
    }

    /**
     * A new list on every call: base validators first, then this executor's.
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
     * Default behavior of execute method for ListUserNotificationsByTimeStatus. Works in
     * conjunction with base execute call in
     * NotificationsListExecutor
     *
     */
    @Override
    public void execute(T context) throws Exception {

        if (StringUtils.isBlank(context.getRequestPath())) {
            // The four values are joined by plain string concatenation with no encoding, so a null
            // value appears as the text "null". For recipient r1, date d1, read flag true and type
            // email, the path is
            // "/usernotifications/recipientid/r1/datesince/d1/isread/true/notificationtype/email".
            context.setRequestPath("/usernotifications/recipientid/" + context.getRecipient() + "/datesince/" + context.getDateSince() 
                    + "/isread/" + context.getIsRead() + "/notificationtype/" + context.getNotificationType());
        }
        // Sets the response code and body that the branch below depends on.
        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedJsonObject = (JSONObject) retWholeJson.get("_embedded");

            // Handles both shapes of usernotifications, an array of objects or one object,
            // appending each mapped UserNotification to the returned items.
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
            JSONObject retWholeJson1 = (JSONObject) context.getReturnedResponseBodyAsJSON();
            // A 200 body must carry "_links.self.href"; that string is copied to the context.
            JSONObject returnedLink = (JSONObject) retWholeJson1.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));
        }
    }
}
