/*
 * Lists a recipient's user notifications since a given date. execute builds a path from the
 * recipient and date unless one is preset, then delegates the request to the wrapped
 * NotificationsListExecutor. On HTTP 200 it maps each embedded usernotifications entry to a
 * UserNotification in the context's returned items and stores the self link href. Validators are
 * the base executor's followed by this class's time validator, and canExecute defers to the base.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTimeValidator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListUserNotificationsByTimeExecutor<T extends ListUserNotificationsByTimeContext> implements Executor<T> {

    // Executors and Validators
    private NotificationsListExecutor<T> notificationsExecutor;
    /**
     * Holds only the time validator added in the constructor.
     */
    private List<Validator<T>> validators;

    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for ListUserNotificationsByTimeExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param mapper
     */
    @Inject
    public ListUserNotificationsByTimeExecutor(NotificationsListExecutor<T> notificationExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        validators = new ArrayList<Validator<T>>();
        validators.add(new ListUserNotificationsByTimeValidator());
    }

    /**
     * Returns a fresh list each time, with the base validators ahead of this executor's own.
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
     * Default behavior of execute method for ListUserNotificationsByTime. Works in
     * conjunction with base execute call in
     * NotificationsListExecutor
     *
     */
    @Override
    public void execute(T context) throws Exception {

        if (StringUtils.isBlank(context.getRequestPath())) {
            // Only the recipient is URL-encoded as UTF-8, so "+1555 0100" becomes "%2B1555+0100";
            // the date is appended as given. A path already on the context skips this step and is
            // used unchanged.
            context.setRequestPath("/usernotifications/recipientid/" + URLEncoder.encode(context.getRecipient(), "UTF-8") + "/datesince/" + context.getDateSince());
        }
        // Must run before the checks below, because it sets the response code and body on the
        // context.
        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedJsonObject = (JSONObject) retWholeJson.get("_embedded");

            // usernotifications may be an array or a single object; each entry is reserialised,
            // read by the mapper into a UserNotification and appended to the returned items.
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
            // On a 200 the body must contain "_links" with a "self" object; its href string
            // becomes the returned self link.
            JSONObject returnedLink = (JSONObject) retWholeJson1.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));
        }
    }
}
