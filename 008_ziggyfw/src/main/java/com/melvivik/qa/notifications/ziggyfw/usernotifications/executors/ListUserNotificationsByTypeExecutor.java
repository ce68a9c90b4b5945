/*
 * Fetches one page of user notifications for a product, app and event combination. execute builds
 * the path, appends an optional offset query and delegates the request to the wrapped
 * NotificationsListExecutor. On a 206 Partial Content response it copies the next, previous and
 * self link hrefs into the context's returned page object and adds each embedded usernotifications
 * entry to that page's list. Validators are the base executor's followed by this class's type
 * validator, and canExecute is delegated.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTypeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTypeValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListUserNotificationsByTypeExecutor<T extends ListUserNotificationsByTypeContext> implements Executor<T> {

    // Executors and Validators
    private NotificationsListExecutor<T> notificationsExecutor;
    /**
     * Holds only the type validator created in the constructor.
     */
    private List<Validator<T>> validators;

    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for ListUserNotificationsByTypeExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param mapper
     */
    @Inject
    public ListUserNotificationsByTypeExecutor(NotificationsListExecutor<T> notificationExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        validators = new ArrayList<Validator<T>>();
        validators.add(new ListUserNotificationsByTypeValidator());
    }

    /**
     * Builds a fresh combined list, base validators first, on every call.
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
     * Default behavior of execute method for ListUserNotificationsByType. Works in
     * conjunction with base execute call in
     * NotificationsListExecutor
     *
     */
    @Override
    public void execute(T context) throws Exception {

        if (StringUtils.isBlank(context.getRequestPath())) {
            // For product p, app a and event e this gives
            // "/usernotifications/products/p/apps/a/events/e"; String.format writes a null value
            // as "null".
            context.setRequestPath(String.format("/usernotifications/products/%s/apps/%s/events/%s", context.getProductType(), context.getAppType(), context.getEventType()));
        }
        
        // The offset is appended after the path is chosen, so a preset path also gets it; offset
        // 20 adds "?offset=20".
        if (context.getOffSet() != null) {
        	context.setRequestPath(context.getRequestPath() + "?offset=" + context.getOffSet());
		}
        notificationsExecutor.execute(context);

        // Only 206 is parsed; any other code, including 200, leaves the returned page untouched.
        if (context.getReturnedHttpResponseCode() == HttpStatus.SC_PARTIAL_CONTENT) {
            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject _links = (JSONObject) retWholeJson.get("_links");

            // next, previous and self are each optional; an absent link leaves the matching href
            // on the context as it was.
            JSONObject next = (JSONObject) _links.get("next");
            if(next != null){
            	context.getReturnedUserNotifications().getLinks().getNext().setHref(next.get("href").toString());
            }
            JSONObject prev = (JSONObject) _links.get("previous");
            if(prev != null){
            	context.getReturnedUserNotifications().getLinks().getPrevious().setHref(prev.get("href").toString());
            }
            JSONObject self = (JSONObject) _links.get("self");
            if(self != null){
            	context.getReturnedUserNotifications().getLinks().getSelf().setHref(self.get("href").toString());
            }
            
            JSONObject retWholeJson1 = (JSONObject) context.getReturnedResponseBodyAsJSON();
            JSONObject returnedJsonObject = (JSONObject) retWholeJson1.get("_embedded");

            // Entries go into the returned page's usernotifications list rather than a flat item
            // list; both array and single-object shapes are handled.
            if (returnedJsonObject.get("usernotifications") instanceof JSONArray) {
                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("usernotifications");
                for (Object itemObj : returnedJsonArray) {
                    UserNotification userNotification = mapper.readValue(((JSONObject) itemObj).toJSONString(), UserNotification.class);
                    context.getReturnedUserNotifications().getUsernotifications().add(userNotification);
                }
            } else {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("usernotifications");
                UserNotification userNotification = mapper.readValue(jsonObject.toJSONString(), UserNotification.class);
                context.getReturnedUserNotifications().getUsernotifications().add(userNotification);
            }
        }
    }
}
