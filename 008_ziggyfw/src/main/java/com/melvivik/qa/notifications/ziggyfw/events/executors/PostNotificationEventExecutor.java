package com.melvivik.qa.notifications.ziggyfw.events.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.PostNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;

/**
 * Posts a new event through the shared notifications executor. It fills in a default path and a
 * JSON body first, and parses the result only on a 202.
 */
public class PostNotificationEventExecutor<T extends PostNotificationEventContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;

    private List<Validator<T>> validators;

    private ObjectMapper mapper;

    /**
     * Validators are bound for the base post context and cast to T, so subclass contexts reuse
     * them.
     */
    @Inject
    public PostNotificationEventExecutor(final List<Validator<PostNotificationEventContext>> validators,
            final NotificationsExecutor<T> notificationsExecutor,
            final ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        this.validators = new ArrayList<Validator<T>>();
        for (Validator<PostNotificationEventContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    /**
     * Eligibility is decided entirely by the underlying notifications executor.
     */
    @Override
    public boolean canExecute(T context) {
        boolean canExecute = notificationsExecutor.canExecute(context);

        return canExecute;
    }

    @Override
    public void execute(T context) throws Exception {
        // Default path for POST request if no path has been specified
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/events");
        }

        // Convert the provided Event object to JSON and put it into the request body
        if (StringUtils.isBlank(context.getRequestBody())) {
            // A body already set on the context is sent unchanged; only a blank body is replaced
            // by the serialised new event.
            context.setRequestBody(mapper.writeValueAsString(context.getNewEvent()));
        }

        notificationsExecutor.execute(context);

        // If the response code is a 202-ACCEPTED, then the context.getReturnedEvent method should be able to return an event
        // If the response code is anything other than a 202-ACCEPTED, then an error has occurred
        if (context.getReturnedHttpResponseCode() == 202) {
            // Any status other than 202 leaves the returned event, location and location ID as
            // they were.
            context.setReturnedEvent(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), Event.class));

            // Retrieve and set the location returned by the API call
            for (Header header : context.getReturnedResponseHeaders()) {
                if (header.getName().equalsIgnoreCase("Location")) {
                    // There is no break, so when several Location headers come back the last one
                    // wins.
                    context.setReturnedLocation(header.getValue());
                }
            }

            // Retrieve the location ID from the returned location
            String location = context.getReturnedLocation();
            if (location == null) {
                context.setReturnedLocationId(null);
            } else {
                // Takes the text after the last slash, e.g. "/events/abc123" gives "abc123". A
                // location with no slash becomes the whole ID.
                context.setReturnedLocationId(location.substring(location.lastIndexOf("/") + 1));
            }
        }
    }

    /**
     * This executor's own validators come before the notifications executor's. The read and update
     * executors use the opposite order.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());

        return allValidators;
    }

}
