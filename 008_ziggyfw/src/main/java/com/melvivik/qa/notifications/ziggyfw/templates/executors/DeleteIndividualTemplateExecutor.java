/*
 * Addresses a request at one individual template by its id and sends it through the injected
 * notifications executor. execute fills in the request path only when the caller left it blank,
 * then hands the context on. canExecute and the inner validators come from that executor, and
 * getValidators adds the injected validators after them.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteIndividualTemplateContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteIndividualTemplateExecutor<T extends DeleteIndividualTemplateContext> implements Executor<T> {

    // Notifications rest executor
    private NotificationsExecutor<T> notificationsExecutor;
    /**
     * Injected validators, held under this executor's context type T.
     */
    private List<Validator<T>> validators;

    
    /**
     * Constructor.
     *
     * @param notificationExecutor
     *     NotificationsExecutor
     * @param validators
     *     List of Validators
     */
    @Inject
    public DeleteIndividualTemplateExecutor(NotificationsExecutor<T> notificationExecutor,
    		List<Validator<DeleteIndividualTemplateContext>> validators) {

        this.notificationsExecutor = notificationExecutor;

        this.validators = new ArrayList<>();
        
        for (Validator<DeleteIndividualTemplateContext> validator: validators) {
            // The raw cast lets each validator typed for the base delete-individual context sit in
            // the list of T; this works because T always extends that context.
            this.validators.add((Validator) validator);
        }

    }

    /* ****************************************************************************************************************
     * 
     * Interface implementations
     * 
     * ****************************************************************************************************************
     */
    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // isBlank treats null, empty and whitespace-only paths alike, so any other preset path is
        // kept as it is.
        if (StringUtils.isBlank(context.getRequestPath())) {
            // For a template id of 42 the path becomes "/individualtemplates/42"; a null id is
            // formatted as "null".
            context.setRequestPath(String.format("/individualtemplates/%s", context.getIndividualTemplate().getId()));
        }

        notificationsExecutor.execute(context);
    }

    public List<Validator<T>> getValidators() {
    	List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // The inner executor's validators come first, then this executor's; a new list is built on
        // each call.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
