/*
 * Creates a default preference by filling in any blank request path and body, passing the request
 * to the shared notifications executor and, on HTTP 201, reading the response into a
 * DefaultPreference stored on the context. Values the caller set beforehand are sent as they are.
 * Injected post validators are merged with those of the notifications executor.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.PostDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PostDefaultPreferenceExecutor<T extends PostDefaultPreferenceContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public PostDefaultPreferenceExecutor(List<Validator<PostDefaultPreferenceContext>> validators,
            NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        // The injected list is typed for the base post context; each entry is cast so it fits the
        // list typed for T, which extends that context.
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<PostDefaultPreferenceContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/defaultpreferences");
        }
        // The body is the Jackson serialization of the new preference only when no body was given,
        // so a hand-written body, valid or not, reaches the service untouched.
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getNewDefaultPreference()));
        }

        notificationsExecutor.execute(context);
        // Only 201 is parsed: the response JSON is turned back into text and mapped by Jackson, so
        // a 200 or an error status leaves the returned preference unset by this method.
        if (context.getReturnedHttpResponseCode() == 201) {
            context.setReturnedDefaultPreference((mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(),
                    DefaultPreference.class)));
        }
    }

    @SuppressWarnings("unchecked")
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // The order differs from the sibling executors: the post validators come before the
        // notifications executor's validators.
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());

        return allValidators;
    }

}
