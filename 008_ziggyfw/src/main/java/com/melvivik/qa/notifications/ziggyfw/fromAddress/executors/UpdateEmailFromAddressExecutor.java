package com.melvivik.qa.notifications.ziggyfw.fromAddress.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.UpdateEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Defines an executor for the Notifications application that is able to update
 * EmailFromAddress objects.
 */
public class UpdateEmailFromAddressExecutor<T extends UpdateEmailFromAddressContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public UpdateEmailFromAddressExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<UpdateEmailFromAddressContext>> validators, ObjectMapper mapper) {

        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<Validator<T>>();
        // Validators typed on the base context are copied into the list typed on T. The unchecked
        // cast holds because T extends UpdateEmailFromAddressContext.
        for (Validator<UpdateEmailFromAddressContext> validator : validators) {
            this.validators.add((Validator) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    /**
     * Command executes an update of an EmailFromAddress object using the context parameter to build the request to the Notifications application. Once the request 
     * is submitted, the expected HTTP response parameters (status code, body), as defined in by the context parameter, will 
     * be verified against the response returned by the Notifications application.
     * 
     * @param context a UpdateEmailFromAddressContext object that specifies the EmailFromAddress object to be updated for this command. The context
     * will also contain the expected response parameters that are to be verified after the update request is
     * submitted to the Notifications application.
     */
    @Override
    public void execute(T context) throws Exception {

        // The default path and body both come from getModifiedEmailFromAddress(), so its id
        // decides which record is targeted. A preset path or body is left untouched.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath(String.format("/emailfromaddress/%s", context.getModifiedEmailFromAddress().getId()));
        }
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getModifiedEmailFromAddress()));
        }

        notificationsExecutor.execute(context);

        // Only 200 is treated as a successful update. On any other status the returned
        // EmailFromAddress stays unset.
        if (context.getReturnedHttpResponseCode() == 200) {
            context.setReturnedEmailFromAddress((EmailFromAddress) mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), EmailFromAddress.class));
        }
    }

    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<>();
        // The shared notifications validators come first and the update-specific ones follow.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        
        return allValidators;
    }
}
