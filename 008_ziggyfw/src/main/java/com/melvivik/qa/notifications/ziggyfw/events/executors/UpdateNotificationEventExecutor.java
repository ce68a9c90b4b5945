package com.melvivik.qa.notifications.ziggyfw.events.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.UpdateNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Sends an expiration-date update for an existing event and maps a 200 response onto the returned
 * event.
 */
public class UpdateNotificationEventExecutor<T extends UpdateNotificationEventContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;

    private List<Validator<T>> validators;

    private ObjectMapper mapper;

    /**
     * Injected validators target the base update context and are cast to T.
     */
    @Inject
    public UpdateNotificationEventExecutor(final NotificationsExecutor<T> notificationExecutor,
            final List<Validator<UpdateNotificationEventContext>> validators,
            final ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;

        this.validators = new ArrayList<Validator<T>>();
        for (Validator<UpdateNotificationEventContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        boolean canExecute = notificationsExecutor.canExecute(context);

        return canExecute;
    }

    @Override
    public void execute(T context) throws Exception {
        // Craft a request path from the context values if no request path has been specified
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Needs the expected event's ID when no path is preset, e.g. ID 42 gives "/events/42".
            context.setRequestPath(String.format("/events/%s", context.getExpectedEvent().getId()));
        }

        // Convert the expiration date into JSON format for the request body
        if (StringUtils.isBlank(context.getRequestBody())) {
            // Only the expiration date is serialised, not the whole event. A body already set is
            // sent unchanged.
            context.setRequestBody(mapper.writeValueAsString(context.getExpirationDate()));
        }

        notificationsExecutor.execute(context);

        // If the response code is a 200-OK, then the context.getReturnedEvent method should be able to return an event
        // If the response code is anything other than a 200-OK, then an error has occurred
        if (context.getReturnedHttpResponseCode() == 200) {
            // Any other status leaves the returned event as it was.
            context.setReturnedEvent(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), Event.class));
        }
    }

    /**
     * The notifications executor's validators come first, then the injected update validators.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }

}
