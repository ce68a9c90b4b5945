/*
 * Updates a default preference. The expected preference on the context supplies the target id for
 * the request path and, when no body was given, the serialized request body. The request then goes
 * through the shared notifications executor, and on HTTP 200 Jackson maps the response into the
 * returned preference. Injected update validators join the notifications executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.UpdateDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdateDefaultPreferenceExecutor<T extends UpdateDefaultPreferenceContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public UpdateDefaultPreferenceExecutor(NotificationsExecutor<T> notificationExecutor,
            List<Validator<UpdateDefaultPreferenceContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;

        this.validators = new ArrayList<Validator<T>>();
        // Each injected validator, typed for the base update context, is cast so it fits the list
        // typed for T.
        for (Validator<UpdateDefaultPreferenceContext> validator : validators) {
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
            // With a blank path the expected preference must be set; id 42 becomes
            // /defaultpreferences/42, while a caller-set path is kept.
            context.setRequestPath(String.format("/defaultpreferences/%s", context.getExpectedDefaultPreference().getId()));
        }
        if (StringUtils.isBlank(context.getRequestBody())) {
            // The same expected preference is sent as the body, so its fields are the values the
            // update asks for; a body set beforehand is sent unchanged.
            context.setRequestBody(mapper.writeValueAsString(context.getExpectedDefaultPreference()));
        }

        notificationsExecutor.execute(context);
        // Only 200 is parsed; for any other status this method does not set the returned
        // preference.
        if (context.getReturnedHttpResponseCode() == 200) {
            context.setReturnedDefaultPreference((mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(),
                    DefaultPreference.class)));
        }
    }

    @SuppressWarnings("unchecked")
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
    
}
