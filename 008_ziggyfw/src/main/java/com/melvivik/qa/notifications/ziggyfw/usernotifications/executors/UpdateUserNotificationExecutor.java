package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;

/**
 * Updates one user notification through NotificationsExecutor and maps the 200 response body into
 * the context.
 */
public class UpdateUserNotificationExecutor<T extends UpdateUserNotificationContext> implements Executor<T> {

    // Executors and Validators
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for UpdateUserNotificationExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param validators
     * @param mapper
     */
    @Inject
    public UpdateUserNotificationExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<UpdateUserNotificationContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<Validator<T>>();

        // Injection does not match signature so need to rewrap each to change type
        for (Validator<UpdateUserNotificationContext> validator : validators) {
            // The cast is unchecked. It holds because T extends UpdateUserNotificationContext.
            this.validators.add((Validator<T>) validator);   // unchecked cast
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }
    
    /**
     * Default behavior of execute method for UpdateUserNotification. Works in 
     * conjunction with base execute call in 
     * NotificationsExecutor
     * 
     * @param context
     * @throws Exception 
     */
    @Override
    public void execute(T context) throws Exception {

        // If the address is specified, build the request path from the
        // usernotifications part of the address
        if (StringUtils.isNotBlank(context.getUrl())) {
            
            // A non-blank URL always overwrites any set request path. The path starts at the first
            // "usernotifications", and if that word is missing, substring(-1) throws.
            int actualAddress = context.getUrl().indexOf("usernotifications");
            String address = context.getUrl().substring(actualAddress);
            context.setRequestPath("/" + address);
            
        } // If no address is specified, build the default
        else {
            // A blank or null URL falls back to the modified notification's id, so that
            // notification must be non-null.
            context.setRequestPath(String.format("/usernotifications/%s", context.getModifiedUserNotification().getId()));
        }

        // The modified notification is serialized only when no body is set, so a raw body supplied
        // by the caller is sent unchanged.
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getModifiedUserNotification()));
        }

        notificationsExecutor.execute(context);

        // Take the results from the execution and apply them to the current context scope
        if (context.getReturnedHttpResponseCode() == HttpStatus.SC_OK) {
            // Only a 200 response is parsed into the returned user notification.
            context.setReturnedUserNotification(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), UserNotification.class));
        }
    }

    /**
     * Base executor validators come first, then the injected ones, in a new list on each call.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();

        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }
}
