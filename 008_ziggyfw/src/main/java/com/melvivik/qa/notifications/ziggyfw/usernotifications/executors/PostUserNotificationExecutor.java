/*
 * Creates a user notification through the shared notifications executor. execute defaults the path
 * and serialises the new notification as the body unless either is preset, then delegates the POST
 * to the wrapped NotificationsExecutor. On 201 Created it reads the response into a
 * UserNotification and takes the Location header and its last path segment as the new id. Injected
 * validators are retyped to T and listed after the base executor's.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.PostUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class PostUserNotificationExecutor<T extends PostUserNotificationContext> implements Executor<T> {

    // Executors and Validators
    private NotificationsExecutor<T> notificationsExecutor;
    /**
     * Filled in the constructor from the injected validator list.
     */
    private List<Validator<T>> validators;

    // Allow for overriding of jackson mapper if so desired
    private ObjectMapper mapper;

    /**
     * Primary constructor for PostUserNotificationExecutor class. Handles
     * validator wiring and also executor wiring to the base notification
     * executor
     *
     * @param notificationExecutor
     * @param validators
     * @param mapper
     */
    @Inject
    public PostUserNotificationExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<PostUserNotificationContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<Validator<T>>();

        // Injection does not match signature so need to rewrap each to change type
        for (Validator<PostUserNotificationContext> validator : validators) {
            // T extends PostUserNotificationContext, so validators for the parent type receive
            // contexts of type T; the cast only changes the compile-time type and adds no runtime
            // check.
            this.validators.add((Validator<T>) validator);   // unchecked cast
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }
    
    /**
     * Default behavior of execute method for PostUserNotification. Works in
     * conjunction with base execute call in
     * NotificationsExecutor
     *
     */
    @Override
    public void execute(T context) throws Exception {

        // A preset path or body is sent as is; only blank values get the defaults.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/usernotifications");
        }

        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getNewUserNotification()));
        }

        notificationsExecutor.execute(context);

        // Only a 201 response updates the returned notification, location and id.
        if (context.getReturnedHttpResponseCode() == HttpStatus.SC_CREATED) {
            context.setReturnedUserNotification(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), UserNotification.class));
            // Header names are matched without regard to case; if several Location headers appear,
            // the last one wins.
            for (Header header : context.getReturnedResponseHeaders()) {
                if (header.getName().equalsIgnoreCase("Location")) {
                    context.setReturnedLocation(header.getValue());
                }
            }

            String location = context.getReturnedLocation();
            if (location == null) {
                context.setReturnedLocationId(null);
            } else {
                // Keeps the text after the last '/', so ".../usernotifications/abc123" gives
                // "abc123"; a value with no '/' gives lastIndexOf -1, so the whole string is kept.
                context.setReturnedLocationId(location.substring(location.lastIndexOf("/") + 1));
            }
        }
    }

    /**
     * Returns a new list with the base executor's validators ahead of the injected ones.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();

        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }
}
