/*
 * Lists notification events through the shared list executor and is marked deprecated. execute
 * sets "/events" as the path when none is set and lets the wrapped executor send the request. On a
 * 200 it turns the "events" entries of the embedded section into Event objects on the context.
 * Validation merges the wrapped executor's validators with the one added here.
 */
package com.melvivik.qa.notifications.ziggyfw.events.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ListNotificationEventsContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.events.validators.ListNotificationEventsValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lists notification events.
 */
@Deprecated
public class ListNotificationEventsExecutor<T extends ListNotificationEventsContext> implements Executor<T> {
    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;


    /*****************************
     *        Constructors
     ******************************/

    @Inject
    public ListNotificationEventsExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;

        // +Initialize Validators
        validators = new ArrayList<>();
        validators.add(new ListNotificationEventsValidator());
        this.mapper = mapper;
    }

    /******************************
     *      Interface Methods
     ******************************/

    @Override
    public boolean canExecute(T ctx) {
        return notificationsListExecutor.canExecute(ctx);
    }

    @Override
    public void execute(T ctx) throws Exception {
        //+Generating the Request Path
        if (StringUtils.isBlank(ctx.getRequestPath())) {
            // Only a null, empty or whitespace path is replaced; any other path set on the context
            // is sent unchanged.
            ctx.setRequestPath("/events");
        }

        // -Execute
        notificationsListExecutor.execute(ctx);

        // -Parsing the returned response body
        if (ctx.getReturnedHttpResponseCode() == 200) {
            // Runs only on a 200, so a failed request adds no items to the context.
            NotificationsListExecutor.addEmbeddedItems(ctx, mapper, "events", Event.class);
        }
    }

    /**
     * The shared list validators come first, then the list-specific one.
     */
    public List<Validator<T>> getValidators() {
        // Makes a new list on each call. The local name hides the field, so this.validators is
        // needed to reach the list-specific part.
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(notificationsListExecutor.getValidators());
        validators.addAll(this.validators);
        return validators;
    }
}
