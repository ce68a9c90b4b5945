package com.melvivik.qa.notifications.ziggyfw.events.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.events.validators.ReadNotificationEventValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/**
 * Reads one event by ID or by URL and maps a 200 response body onto the context's returned event.
 */
public class ReadNotificationEventExecutor<T extends ReadNotificationEventContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;

    private List<Validator<T>> validators;

    private ObjectMapper mapper;

    @Inject
    public ReadNotificationEventExecutor(final NotificationsExecutor<T> notificationsExecutor,
            final ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        this.validators = new ArrayList<Validator<T>>();
        // Uses a fixed read validator instead of injected validators.
        validators.add((Validator<T>) new ReadNotificationEventValidator());
    }

    @Override
    public boolean canExecute(T context) {
        boolean canExecute = notificationsExecutor.canExecute(context);

        return canExecute;
    }

    @Override
    public void execute(T context) throws Exception {
        // Craft a request path from the expected event's ID when there is no URL, otherwise from the URL if no request path has been specified
        if (context.getUrl() == null && StringUtils.isBlank(context.getRequestPath())) {
                // With no URL and no preset path, the path is built from the expected event's ID,
                // so an expected event is required here.
                context.setRequestPath(String.format("/events/%s", context.getExpectedEvent().getId()));
        } else if (StringUtils.isBlank(context.getRequestPath())) {
            int actualAddress = context.getUrl().indexOf("events");
            String address = context.getUrl().substring(actualAddress);
            context.setRequestPath(address);
        }

        notificationsExecutor.execute(context);

        // If the response code is a 200-OK, then the context.getReturnedEvent method should be able to return an event
        // If the response code is anything other than a 200-OK, then an error has occurred
        if (context.getReturnedHttpResponseCode() == 200) {
            // The response body must be a JSON object for this cast to succeed.
            JSONObject returnedEventJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedEvent(mapper.readValue(returnedEventJSONObject.toJSONString(), Event.class));
        }
    }

    /**
     * The notifications executor's validators come first, then the read validator.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }

}
