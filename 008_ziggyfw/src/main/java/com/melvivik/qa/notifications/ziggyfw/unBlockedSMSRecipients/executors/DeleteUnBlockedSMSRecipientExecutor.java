package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.DeleteUnBlockedSMSRecipientContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;

/**
 * {@link DeleteUnBlockedSMSRecipientExecutor} is an Executor for deleting UnBlockedSMSRecipient using the Notifications Service
 * API.
 */
public class DeleteUnBlockedSMSRecipientExecutor<T extends DeleteUnBlockedSMSRecipientContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;

    private List<Validator<T>> validators;

    @Inject
    /**
     * Constructor called by the Guice framework to construct an instance of a
     * DeleteUnBlockedSMSRecipientExecutor.
     * 
     * @param notificationsExecutor
     * A Notifications Executor used to actually execute the request.
     * @param validators
     * A List of Validators that support DeleteUnBlockedSMSRecipientContext objects.
     * 
     */
    @SuppressWarnings("unchecked")
    public DeleteUnBlockedSMSRecipientExecutor(NotificationsExecutor<T> notificationsExecutor,
            List<Validator<DeleteUnBlockedSMSRecipientContext>> validators) {

        this.notificationsExecutor = notificationsExecutor;
        // The validators are copied into a new list of Validator<T>. The unchecked cast holds
        // because T always extends DeleteUnBlockedSMSRecipientContext, which every injected
        // validator accepts.
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<DeleteUnBlockedSMSRecipientContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {

        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // If no request path is set and the UnBlockedSMSRecipient has an id, use the id to set the request path.
        if (context.getUnBlockedSMSRecipient().getId() != null && context.getRequestPath() == null) {

            // An explicitly set path always wins. For example, id 42 gives
            // /unblockedsmsrecipients/42. getUnBlockedSMSRecipient() is read before the path
            // check, so it must be non-null even when a path is already set.
            context.setRequestPath(String.format("/unblockedsmsrecipients/%s", context.getUnBlockedSMSRecipient().getId()));
        }

        if (context.isAddQAHeader()) {

            Configuration configuration = context.getConfiguration();
            String qa_header = configuration.getString("qa_header", "qa-header-placeholder");
            // The header is added each time execute runs. Running execute twice on one context
            // adds the header twice. The second argument is the fallback value when the
            // configuration has no qa_header entry.
            context.getRequestHeaders().add(new BasicHeader("x-qaheader", qa_header));
        }

        notificationsExecutor.execute(context);

    }

    /**
     * @return the validators
     */
    public List<Validator<T>> getValidators() {

        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // The shared notifications validators come first and this executor's own come after.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
