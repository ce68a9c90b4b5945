package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators.ListUnBlockedSMSRecipientValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicHeader;

/**
 * {@link ListUnBlockedSMSRecipientExecutor} is an Executor for listing UnBlockedSMSRecipients from the Notifications Service API.
 * 
 */
public class ListUnBlockedSMSRecipientExecutor<T extends ListUnBlockedSMSRecipientContext> implements Executor<T> {

    private final NotificationsListExecutor<T> notificationsListExecutor;

    private final List<Validator<T>> validators;

    private final ObjectMapper mapper;

    @Inject
    /**
     * Constructor called by the Guice framework to construct an instance of a ListUnBlockedSMSRecipientExecutor.
     * 
     * @param notificationsListExecutor
     * A Notifications List Executor used to actually execute the request.
     *
     * @param mapper an Jackson ObjectMapper that will be used to deserialize the returned UnBlockedSMSRecipients from the
     *               response body.
     * 
     */
    public ListUnBlockedSMSRecipientExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {

        this.notificationsListExecutor = notificationsListExecutor;
        validators = new ArrayList<Validator<T>>();
        // Validators are not injected here. This list always holds exactly one
        // ListUnBlockedSMSRecipientValidator.
        validators.add(new ListUnBlockedSMSRecipientValidator());
        this.mapper = mapper;
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsListExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // A null, empty or whitespace path is replaced only when a recipient id exists. For
        // example, id 7 gives /unblockedsmsrecipients/7. With no path and no id, the path stays
        // blank.
        if (StringUtils.isBlank(context.getRequestPath()) && context.getRecipientId() != null) {

            context.setRequestPath("/unblockedsmsrecipients/" + context.getRecipientId());
        }

        if (context.isAddQAHeader()) {

            Configuration configuration = context.getConfiguration();
            String qa_header = configuration.getString("qa_header", "qa-header-placeholder");
            context.getRequestHeaders().add(new BasicHeader("x-qaheader", qa_header));
        }

        notificationsListExecutor.execute(context);

        // The body is parsed only on 200. Any other code leaves returnedItems untouched, and so
        // does a body without an _embedded object or its entry.
        if (context.getReturnedHttpResponseCode() == 200) {
            NotificationsListExecutor.addEmbeddedItems(context, mapper, "unblockedsmsrecipients", UnBlockedSMSRecipient.class);
        }
    }

    /**
     * @return the validators
     */
    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // The shared list validators come before the ListUnBlockedSMSRecipientValidator.
        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
