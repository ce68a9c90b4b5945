package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.PostUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicHeader;

/**
 * {@link PostUnBlockedSMSRecipientExecutor} is an Executor for posting UnBlockedSMSRecipients to the Notifications Service API.
 * 
 */
public class PostUnBlockedSMSRecipientExecutor<T extends PostUnBlockedSMSRecipientContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;

    private List<Validator<T>> validators;

    private ObjectMapper mapper;

    @Inject
    /**
     * Constructor called by the Guice framework to construct an instance of a PostUnBlockedSMSRecipientExecutor.
     * 
     * @param notificationsExecutor
     * A Notifications Executor used to actually execute the request.
     * @param validators
     * A List of Validators that support PostUnBlockedSMSRecipientContext objects.
     * @param mapper
     * An Jackson ObjectMapper that will be used to serialize the new UnBlockedSMSRecipient into the request body.
     * 
     */
    @SuppressWarnings("unchecked")
    public PostUnBlockedSMSRecipientExecutor(List<Validator<PostUnBlockedSMSRecipientContext>> validators,
            NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {

        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        // The unchecked cast holds because T always extends PostUnBlockedSMSRecipientContext,
        // which every injected validator accepts.
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<PostUnBlockedSMSRecipientContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // The collection path is used only when no path is set, so a path set beforehand is kept.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/unblockedsmsrecipients");
        }

        // A body set beforehand is sent as is, and getNewUnBlockedSMSRecipient() is then not read.
        // Otherwise the new recipient is serialized by the mapper.
        if (StringUtils.isBlank(context.getRequestBody())) {

            context.setRequestBody(mapper.writeValueAsString(context.getNewUnBlockedSMSRecipient()));
        }

        // The header is appended on every call. The second argument is the fallback when the
        // configuration has no qa_header entry.
        if (context.isAddQAHeader()) {

            Configuration configuration = context.getConfiguration();
            String qa_header = configuration.getString("qa_header", "qa-header-placeholder");
            context.getRequestHeaders().add(new BasicHeader("x-qaheader", qa_header));
        }

        notificationsExecutor.execute(context);

        // Only a 201 response is mapped back. Other codes leave the returned recipient unset. The
        // parsed body is turned back into text with toString() and read by Jackson into
        // UnBlockedSMSRecipient.
        if (context.getReturnedHttpResponseCode() == 201) {

            context.setReturnedUnBlockedSMSRecipient(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(),
                    UnBlockedSMSRecipient.class));

        }

    }

    /**
     * @return the validators
     */
    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // This executor's own validators come before the shared notifications validators, the
        // reverse of the delete and list executors.
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());
        return allValidators;
    }
}
