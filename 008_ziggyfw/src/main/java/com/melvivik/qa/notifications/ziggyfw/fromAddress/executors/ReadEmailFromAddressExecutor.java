package com.melvivik.qa.notifications.ziggyfw.fromAddress.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.ReadEmailFromAddressValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/**
 * Defines an executor for the Notifications application that is able to read
 * EmailFromAddress objects.
 */
public class ReadEmailFromAddressExecutor<T extends ReadEmailFromAddressContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ReadEmailFromAddressExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {

        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        validators = new ArrayList<Validator<T>>();
        // The read validator is created here rather than injected, so it applies to every read
        // handled by this executor.
        validators.add(new ReadEmailFromAddressValidator());
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsExecutor.canExecute(context);
    }

    /**
     * Command executes a read of a particular EmailFromAddress object using the context parameter to build
     * the request to the Notifications application. Once the request is submitted, the expected
     * HTTP response parameters (status code, body), as defined in by the context parameter, will 
     * be verified against the response returned by the Notifications application.
     * 
     * 
     * @param context a ReadEmailFromAddressContext object that specifies the EmailFromAddress object to be read for this command. The context
     * will also contain the expected response parameters that are to be verified after the read request is
     * submitted to the Notifications application.
     */
    @Override
    public void execute(T context) throws Exception {

        // A preset path is kept. Otherwise isReadByAddress picks lookup by from-address or by id,
        // and either way getExpectedEmailFromAddress() must be non-null.
        if (StringUtils.isBlank(context.getRequestPath())) {

            if (context.isReadByAddress()) {
                context.setRequestPath(String.format("/emailfromaddress/address/%s",  context.getExpectedEmailFromAddress().getFromEmailAddress()));
            } else {
                context.setRequestPath(String.format("/emailfromaddress/%s", context.getExpectedEmailFromAddress().getId()));
            }
        }

        notificationsExecutor.execute(context);

        // The body is mapped into the returned EmailFromAddress only on 200. A 404 or any other
        // status leaves the returned value unset for the validators to check.
        if (context.getReturnedHttpResponseCode() == 200) {

            JSONObject returnedEmailFromAddressJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedEmailFromAddress( (EmailFromAddress) mapper.readValue(returnedEmailFromAddressJSONObject.toJSONString(), EmailFromAddress.class));
            
            
        }
    }

    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }
}
