/*
 * Reads one user preference through the shared notifications executor. When no path is preset, it
 * chooses between a lookup by user, product, app and event and a lookup by id. On a 200 response
 * the JSON body is mapped into a UserPreference and stored on the context. Validation runs the
 * shared executor's validators first, then a read-specific validator built in the constructor.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.ReadUserPreferenceValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/**
 * Read a User Preference from the notifications microservice
 */
public class ReadUserPreferenceExecutor<T extends ReadUserPreferenceContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;
    
    @Inject
    public ReadUserPreferenceExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        
        // The read-specific validator is created here rather than injected, so every instance
        // carries it regardless of the injection setup.
        validators = new ArrayList<Validator<T>>();
        validators.add((Validator<T>) new ReadUserPreferenceValidator());
    }

    /**
     * Determine if an execution can occur, based on if a context has the minimum amount of information necessary.
     */
    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    /**
     * Execute the Get User Preference Endpoint
     */
    @Override
    public void execute(T context) throws Exception {
        
        /** If the request path is blank, set a default value */
        if (StringUtils.isBlank(context.getRequestPath())) {
            // All four fields must be non-null for this form. For example, user 7, product P, app
            // A and event E give /userpreferences/users/7/products/P/apps/A/events/E.
            if (context.getProductType() != null &&
                    context.getAppType() != null &&
                    context.getEventType() != null &&
                    context.getUserId() != null) {
                context.setRequestPath(String.format("/userpreferences/users/%s/products/%s/apps/%s/events/%s",
                        context.getUserId(), context.getProductType(), context.getAppType() , context.getEventType()));
            } else {
                // If any of the four fields is null, the id of the expected preference is used
                // instead, so that preference must be set on the context in this case.
                context.setRequestPath(String.format("/userpreferences/%s", context.getExpectedUserPreference().getId()));
            }
        }
        
        /** Execute the REST Call */
        notificationsExecutor.execute(context);
        
        /** Handle the Response */
        if (context.getReturnedHttpResponseCode() == 200) {
            // The cast requires a 200 body to be a single JSON object rather than an array. The
            // object is re-serialized to text and then read by Jackson.
            JSONObject returnedBatchMessageJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedUserPreference(mapper.readValue(returnedBatchMessageJSONObject.toJSONString(), UserPreference.class));
        } 
    }
    
    /** Get All Validators for this context */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        
        return allValidators;
    }

}
