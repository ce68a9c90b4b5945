/*
 * Updates an existing user preference through the shared notifications executor. Both the default
 * path and the default body come from the context's expected preference, so one object supplies
 * the target id and the new content. On a 200 response the returned body is parsed into a
 * UserPreference and stored on the context. Validation returns the shared executor's validators
 * followed by the injected ones.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.UpdateUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Update an User Preference in the notifications microservice
 */
public class UpdateUserPreferenceExecutor<T extends UpdateUserPreferenceContext> implements Executor<T> {
    
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;
    
    @Inject
    public UpdateUserPreferenceExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<UpdateUserPreferenceContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        
        this.validators = new ArrayList<Validator<T>>();
        
        // Rebuilds the injected validators as a list typed for T, keeping the order of the
        // injected list.
        for(Validator<UpdateUserPreferenceContext> validator: validators){
            this.validators.add((Validator<T>) validator);
        }
    }
    
    @Override
    public boolean canExecute (T context) {
        return notificationsExecutor.canExecute(context);
    }
    
    /**
     * Execute the User Preference PUT to the microservice
     */
    @Override
    public void execute(T context) throws Exception{
        
        if (StringUtils.isBlank(context.getRequestPath())) {
            // With an expected id of 5 the path becomes /userpreferences/5. A preset non-blank
            // path is left alone.
            context.setRequestPath(String.format("/userpreferences/%s", context.getExpectedUserPreference().getId()));
        }
        
        if (StringUtils.isBlank(context.getRequestBody())) {
        	// A body supplied by the caller is kept, so the request can carry content that differs
        	// from the expected preference.
        	context.setRequestBody(mapper.writeValueAsString(context.getExpectedUserPreference()));
        }
        
        notificationsExecutor.execute(context);
        // Other status codes leave the returned preference as it was before the call.
        if (context.getReturnedHttpResponseCode() == 200){
            context.setReturnedUserPreference(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), UserPreference.class));
        }
        
    }
    
    /**
     * List of validators that this executor (or one of its children executors) requires to be executed
     */
    public List<Validator<T>> getValidators () {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
