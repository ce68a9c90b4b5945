package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ReadUserNotificationValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.json.simple.JSONObject;

/**
 * Reads one user notification through NotificationsExecutor and maps the 200 response body into
 * the context.
 */
public class ReadUserNotificationExecutor<T extends ReadUserNotificationContext> implements Executor<T> {

    // Executors and Validators
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for ReadUserNotificationExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param mapper
     */
    @Inject
    public ReadUserNotificationExecutor(NotificationsExecutor<T> notificationExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        validators = new ArrayList<Validator<T>>();
        validators.add(new ReadUserNotificationValidator());
    }

    /**
     * Base executor validators come first, then this executor's own, in a new list on each call.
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
     * Default behavior of execute method for ReadUserNotification. Works in 
     * conjunction with base execute call in NotificationsExecutor
     * 
     * @param context
     * @throws Exception 
     */
    @Override
    public void execute(T context) throws Exception {

        // If no address is specified, build the default
        if (context.getUrl() == null) {
            // When the URL is null, the path is always rebuilt from the expected notification's
            // id, replacing any set path. The expected notification must be non-null. An empty URL
            // does not take this branch.
            context.setRequestPath(String.format("/usernotifications/%s", context.getExpectedUserNotification().getId()));
            
        } // If the address is specified but no request path, 
        // build the request path from the usernotifications part of the address
        else if (StringUtils.isBlank(context.getRequestPath())) {
            
            int actualAddress = context.getUrl().indexOf("usernotifications");
            String address = context.getUrl().substring(actualAddress);
            context.setRequestPath("/" + address);
            
        }

        // Call to the base executor
        notificationsExecutor.execute(context);

        // Take the results from that execution and apply them to the current context scope
        if (context.getReturnedHttpResponseCode() == HttpStatus.SC_OK) {
            // Only a 200 response is mapped into the returned user notification.
            JSONObject userNotificationJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedUserNotification(mapper.readValue(userNotificationJson.toJSONString(), UserNotification.class));
        }
        
    }
}
