/*
 * Fetches one default preference by id through the shared notifications executor. When no request
 * path is set, it builds one from the expected preference's id. It then delegates the call and, on
 * HTTP 200, maps the response object with Jackson into the returned preference on the context.
 * Validation combines the notifications executor's validators with a fixed read validator created
 * here.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.ReadDefaultPreferenceValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ReadDefaultPreferenceExecutor<T extends ReadDefaultPreferenceContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ReadDefaultPreferenceExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        validators = new ArrayList<Validator<T>>();
        // Validators are not injected here; a single ReadDefaultPreferenceValidator is created and
        // cast to T.
        validators.add((Validator<T>) new ReadDefaultPreferenceValidator());
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // The expected preference must be present when the path is blank; an id of 42 gives
            // /defaultpreferences/42.
            context.setRequestPath(String.format("/defaultpreferences/%s", context.getExpectedDefaultPreference().getId()));
        }

        notificationsExecutor.execute(context);
        if (context.getReturnedHttpResponseCode() == 200) {
            // A 200 body is taken to be a single JSON object; the cast throws ClassCastException
            // if the response body is a JSON array.
            JSONObject returnedBatchMessageJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedDefaultPreference((mapper.readValue(returnedBatchMessageJSONObject.toJSONString(), DefaultPreference.class)));
        }
    }

    @SuppressWarnings("unchecked")
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // Notifications validators come first, then the read validator, in a fresh list built on
        // each call.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
