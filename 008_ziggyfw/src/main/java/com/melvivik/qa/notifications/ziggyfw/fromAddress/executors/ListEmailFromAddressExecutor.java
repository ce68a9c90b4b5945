package com.melvivik.qa.notifications.ziggyfw.fromAddress.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ListEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.ListEmailFromAddressValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Defines an executor for the Notifications application that is able to list
 * EmailFromAddress objects.
 */
public class ListEmailFromAddressExecutor<T extends ListEmailFromAddressContext> implements Executor<T> {

    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;

    @Inject
    public ListEmailFromAddressExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {

        this.notificationsListExecutor = notificationsListExecutor;
        this.validators = new ArrayList<>();
        // The list validator is created here rather than injected, so it runs for every list call
        // handled by this executor.
        this.validators.add(new ListEmailFromAddressValidator());
        this.mapper = mapper;
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsListExecutor.canExecute(context);
    }

    /**
     * Command executes a query of EmailFromAddress objects using the context
     * parameter to modify the request to the Notifications application. Once the
     * request is submitted, the expected HTTP response parameters (status code),
     * as defined in the ListEmailFromAddressContext object, will be verified against the
     * response returned from the Notifications application.
     *
     * @param context a ListEmailFromAddressContext object that includes the
     * query parameters to be submitted. The context will also contain the
     * expected response parameters that are to be verified after the request is
     * submitted to the Notifications application.
     */
    @Override
    public void execute(T context) throws Exception {
        
        // A path already set on the context is kept; only a blank one gets the collection path.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/emailfromaddress");
        }

        // A non-null owner replaces whatever path is set, including one set by the caller, and
        // sends the query to the owner endpoint.
        if (context.getOwner() != null) {
            context.setRequestPath(String.format("/emailfromaddress/owner/%s", context.getOwner()));
        }

        notificationsListExecutor.execute(context);
        // The response is parsed only on 200. Any other status leaves the returned items
        // untouched, so checks rest on the status code alone.
        if (context.getReturnedHttpResponseCode() == 200) {
            NotificationsListExecutor.addEmbeddedItems(context, mapper, "emailfromaddresses", EmailFromAddress.class);
        }
    }

    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }
}
