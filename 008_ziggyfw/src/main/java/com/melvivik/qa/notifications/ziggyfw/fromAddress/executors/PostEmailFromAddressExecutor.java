package com.melvivik.qa.notifications.ziggyfw.fromAddress.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.PostEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Defines an executor for the Notifications application that is able to post
 * EmailFromAddress objects.
 */
public class PostEmailFromAddressExecutor<T extends PostEmailFromAddressContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public PostEmailFromAddressExecutor(List<Validator<PostEmailFromAddressContext>> validators, NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {

        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<PostEmailFromAddressContext> validator : validators) {
            // Validators typed on the base context are copied into the list typed on T. The
            // unchecked cast holds because T extends PostEmailFromAddressContext.
            this.validators.add((Validator) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsExecutor.canExecute(context);
    }

    /**
     * Command executes a creation of an EmailFromAddress object using the context parameter to build
     * the request to the Notifications application. Once the request is submitted, the expected
     * HTTP response parameters (status code, body), as defined in by the context parameter, will 
     * be verified against the response returned by the Notifications application.
     * 
     * 
     * @param context a PostEmailFromAddressContext object that specifies the EmailFromAddress object to be created for this command. The context
     * will also contain the expected response parameters that are to be verified after the post request is
     * submitted to the Notifications application.
     */
    @Override
    public void execute(T context) throws Exception {

        // A path or body already set by the caller is sent as is. Only blank values are filled,
        // and the body is serialized from getNewEmailFromAddress().
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/emailfromaddress");
        }
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getNewEmailFromAddress()));
        }

        notificationsExecutor.execute(context);
        // Only 201 counts as a successful create here. On any other status the returned
        // EmailFromAddress stays unset.
        if (context.getReturnedHttpResponseCode() == 201) {
            context.setReturnedEmailFromAddress((EmailFromAddress) mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), EmailFromAddress.class));
        }

    }

    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<>();
        // Unlike the other executors, the post-specific validators come before the shared
        // notifications validators.
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());

        return allValidators;
    }
}
