package com.melvivik.qa.notifications.ziggyfw.fromAddress.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.DeleteEmailFromAddressContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines an executor for the Notifications application that is able to
 * delete an EmailFromAddress object.
 */
public class DeleteEmailFromAddressExecutor<T extends DeleteEmailFromAddressContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    @Inject
    public DeleteEmailFromAddressExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteEmailFromAddressContext>> validators) {

        // The validators are typed on the base context, and the raw cast copies them into the list
        // typed on T. This unchecked cast holds because T extends DeleteEmailFromAddressContext,
        // so each validator accepts any T.
        this.notificationsExecutor = notificationsExecutor;
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<DeleteEmailFromAddressContext> validator : validators) {
            this.validators.add((Validator) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsExecutor.canExecute(context);
    }

    /**
     * Command executes a deletion of an EmailFromAddress object using the context parameter to build the request to the Notifications application. 
     * Once the request is submitted, the expected HTTP response parameters (status code, body), as defined in by the context parameter, will 
     * be verified against the response returned by the Notifications application.
     * 
     * @param context a DeleteEmailFromAddressContext object that specifies the EmailFromAddress object to be deleted for this command. The context will also contain the
     * expected response parameters that are to be verified after the delete request is submitted to the Notifications application.
     */
    @Override
    public void execute(T context) throws Exception {

        // The path is always overwritten here, even when one is already set, so
        // getEmailFromAddress() must be non-null before execute is called.
        context.setRequestPath(String.format("/emailfromaddress/%s", context.getEmailFromAddress().getId()));
        notificationsExecutor.execute(context);
    }

    public List<Validator<T>> getValidators() {

        // The shared notifications validators come first and the delete-specific ones follow.
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }
}
