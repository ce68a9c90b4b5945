/*
 * Reads the notification system statuses recorded for one event and stores them on the context as
 * NotificationSystemStatus objects. execute builds a default path from the first expected status's
 * event id and delegates the call to NotificationsListExecutor. On HTTP 200 it parses
 * _embedded.notificationssystemstatuses, which may be an array or a single object, and reads the
 * self link. The wrapped executor also decides canExecute and supplies the validators that run
 * before the canned ReadNotificationSystemStatusesValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ReadNotificationSystemStatusesContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationSystemStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators.ReadNotificationSystemStatusesValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ReadNotificationSystemStatusesExecutor<T extends ReadNotificationSystemStatusesContext> implements Executor<T> {

    private NotificationsListExecutor notificationsListExecutor;

    private List<Validator<T>> validators;

    /**
     * Injected, and used to map each returned JSON item onto NotificationSystemStatus.
     */
    private ObjectMapper mapper;

    @Inject
    public ReadNotificationSystemStatusesExecutor(NotificationsListExecutor<T> notificationsExecutor,
            ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<Validator<T>>();

        // CannedValidators
        this.validators.add(new ReadNotificationSystemStatusesValidator());
    }

    @Override
    public boolean canExecute(T context) {
        return (this.notificationsListExecutor.canExecute(context));
    }

    @Override
    public void execute(T context) throws Exception {
        // Stays null when a path is preset, because the event id is needed only to build the
        // default path.
        String eventId = null;

        if (StringUtils.isBlank(context.getRequestPath())) {
            // When no path is preset, at least one expected status is needed, since an empty list
            // makes get(0) throw. For example, event id e42 gives
            // /notificationstatuses/events/e42.
            eventId = context.getExpectedNotificationSystemStatuses().get(0).getEventId();
            context.setRequestPath(String.format("/notificationstatuses/events/%s", eventId));
        }

        // Sets the response code and body on the context, and both are read below.
        notificationsListExecutor.execute(context);

        // A response other than 200 leaves the returned statuses and the self link untouched.
        if (context.getReturnedHttpResponseCode() == 200) {

            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedJsonObject = (JSONObject) retWholeJson.get("_embedded");

            // Handles both an array and a single object under the key, and adds nothing if
            // _embedded or the key is missing. Results are appended to the context's list without
            // replacing earlier entries.
            if (returnedJsonObject != null && returnedJsonObject.get("notificationssystemstatuses") instanceof JSONArray) {
                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("notificationssystemstatuses");

                for (Object itemObj : returnedJsonArray) {

                    NotificationSystemStatus notificationSystemStatus = (NotificationSystemStatus) mapper.readValue(
                            ((JSONObject) itemObj).toJSONString(), NotificationSystemStatus.class);
                    context.getReturnedNotificationSystemStatuses().add(notificationSystemStatus);

                }
            } else if (returnedJsonObject != null && returnedJsonObject.get("notificationssystemstatuses") != null) {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("notificationssystemstatuses");
                NotificationSystemStatus notificationSystemStatus = (NotificationSystemStatus) mapper.readValue(jsonObject.toJSONString(),
                                                                                         NotificationSystemStatus.class);

                context.getReturnedNotificationSystemStatuses().add(notificationSystemStatus);

            }
            // The self link comes from _links.self.href and is set on every 200 response, even
            // when no statuses were returned.
            JSONObject retWholeJson1 = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedLink = (JSONObject) retWholeJson1.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));
        }
    }

    /**
     * Builds a new list on each call, with the wrapped executor's validators first and the canned
     * validator last.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();

        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }

}
