/*
 * Creates a user preference by sending a request through the shared notifications executor. It
 * fills in a default path and a JSON body when the caller has not supplied them. After a 201
 * response, the body is mapped back into a UserPreference and stored on the context. Its validator
 * list puts the injected validators ahead of the shared executor's, the reverse of the other
 * executors here.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Submit an User Preference in the notifications microservice
 */
public class PostUserPreferenceExecutor <T extends PostUserPreferenceContext> implements Executor<T>{
    
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;
    
    @Inject
    public PostUserPreferenceExecutor (List<Validator<PostUserPreferenceContext>> validators, NotificationsExecutor <T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<Validator<T>>();
        
        for (Validator<PostUserPreferenceContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        } 
    }
    
    @Override
    public boolean canExecute (T context) {
        return notificationsExecutor.canExecute(context);
    }
    
    @Override
    public void execute (T context) throws Exception{
        
        // A path or body set by the caller is kept as is. Only blank values (null, empty or
        // whitespace) are replaced.
        if (StringUtils.isBlank(context.getRequestPath())){
            context.setRequestPath("/userpreferences");
        }
        
        if (StringUtils.isBlank(context.getRequestBody())) {
            // The body is Jackson's JSON form of the new preference, taken at the moment execute
            // runs.
            context.setRequestBody(mapper.writeValueAsString(context.getNewUserPreference()));
        }
        
        notificationsExecutor.execute(context);
        
        // Only a 201 status is mapped. The parsed JSON is turned back into text before Jackson
        // reads it into a UserPreference.
        if (context.getReturnedHttpResponseCode() == 201){
            context.setReturnedUserPreference(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), UserPreference.class));
        }

    }
    
    public List<Validator<T>> getValidators () {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());
        return allValidators;
    }
}
