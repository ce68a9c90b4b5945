/*
 * Fetches a list of user preferences for one user, product and category through the shared list
 * executor, then collects the returned items into the context. The request path is filled in only
 * when the caller left it blank, and items are extracted only on a 200 response. Validation
 * combines the shared executor's validators with a list-specific validator created here.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ListUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.ListUserPreferenceValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ListUserPreferenceExecutor<T extends ListUserPreferenceContext> implements Executor<T> {
    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;
    
    @Inject
    public ListUserPreferenceExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper){
        this.notificationsListExecutor = notificationsListExecutor;
        // Unlike the delete, post and update executors, this one builds its own validator instead
        // of taking an injected list.
        this.validators = new ArrayList<Validator<T>>();
        this.validators.add((Validator<T>) new ListUserPreferenceValidator());
        this.mapper = mapper;
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsListExecutor.canExecute(context);
    }

    @Override 
    public void execute(T context) throws Exception{
        
        // Category, product type and user id must all be non-null. For example, user 42, product P
        // and category C give /userpreferences/users/42/products/P/categories/C. If any of them is
        // null, the path stays blank.
        if (StringUtils.isBlank(context.getRequestPath()) && context.getCategory() != null 
            && context.getProductType() != null && context.getUserId() != null) {
            context.setRequestPath("/userpreferences/users/"+context.getUserId()+"/products/"+context.getProductType()+"/categories/"+context.getCategory());
        }
        
        notificationsListExecutor.execute(context);
        
        if (context.getReturnedHttpResponseCode() == 200) {
            // Hands the mapper, the userpreferences key and the UserPreference type to the shared
            // helper. On any other status, nothing is extracted.
            NotificationsListExecutor.addEmbeddedItems(context, mapper, "userpreferences", UserPreference.class);
            
        }

    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);
        
        return allValidators;
    }

}
