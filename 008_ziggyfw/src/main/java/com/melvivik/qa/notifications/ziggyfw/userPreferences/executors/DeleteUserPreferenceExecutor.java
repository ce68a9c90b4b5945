/*
 * Prepares a delete request for one user preference and hands it to the shared notifications
 * executor, which performs the call. This class only adjusts the context first: it derives the
 * path from the preference id and may add a header. Validation combines the shared executor's
 * validators with the injected ones, in that order.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.DeleteUserPreferenceContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;

public class DeleteUserPreferenceExecutor <T extends DeleteUserPreferenceContext> implements Executor<T> {
    
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    
    @Inject
    public DeleteUserPreferenceExecutor (NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteUserPreferenceContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;
        
        // Rebuilds the injected validators as a list typed for T, so they can be returned
        // alongside the shared executor's validators.
        this.validators = new ArrayList<Validator<T>>();
        
        for (Validator<DeleteUserPreferenceContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        } 
        
    }
    
    @Override
    public boolean canExecute (T context) {
        return notificationsExecutor.canExecute(context);
    }
    
    @Override
    public void execute(T context) throws Exception {
        // With an id of 7 the path becomes /userpreferences/7, replacing any path already set.
        // With a null id the context's existing path is kept untouched.
        if (context.getUserPreference().getId() != null) {
            context.setRequestPath(String.format("/userpreferences/%s", context.getUserPreference().getId()));
        }
        
        /** Are we adding the qa header to the request? */
        if (context.getAddQAHeader()) {
            Configuration configuration = context.getConfiguration();
            // When the configuration has no qa_header entry, the fixed default given here is sent
            // instead.
            String qa_header = configuration.getString("qa_header", "00000000-0000-0000-0000-000000000000");
            context.getRequestHeaders().add(new BasicHeader("x-qaheader", qa_header));
        }
        
        // Runs last so that the path and header set above are part of the request.
        notificationsExecutor.execute(context);
    }
    
    public List<Validator<T>> getValidators () {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        
        return allValidators;
    }
    
}
