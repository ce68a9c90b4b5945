/*
 * Prepares a create-notification-status request and hands it to a wrapped NotificationsExecutor to
 * send. If the context has no path or body, execute fills in a provider/channel path and a
 * PascalCase JSON body built from the expected status; preset values are kept. The wrapped
 * executor also decides canExecute and supplies the first validators, and this executor's injected
 * validators are appended after them.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.CreateNotificationStatusContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateNotificationStatusExecutor<T extends CreateNotificationStatusContext> implements Executor<T> {

    /**
     * Receives the context after the defaults are filled, and also answers canExecute and supplies
     * the leading validators.
     */
    private NotificationsExecutor<T> notificationsExecutor;

    private List<Validator<T>> validators;

    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Each injected validator is cast unchecked to Validator<T>. This works because T extends
     * CreateNotificationStatusContext, so a validator for the base context accepts any T.
     */
    @Inject
    public CreateNotificationStatusExecutor(NotificationsExecutor<T> notificationsExecutor,
            List<Validator<CreateNotificationStatusContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;
        mapper = mapper;
        // Serialized property names start with a capital letter, so a property named eventId is
        // written as EventId.
        mapper.setPropertyNamingStrategy(new PropertyNamingStrategy.PascalCaseStrategy());
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<CreateNotificationStatusContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }

    }

    @Override
    public boolean canExecute(T context) {
        return (notificationsExecutor.canExecute(context));
    }

    @Override
    public void execute(T context) throws Exception {

        // For example, providers p1 and channels email give
        // /notificationstatuses/providers/p1/channels/email. A preset path that is not blank is
        // left as it is.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath(String.format("/notificationstatuses/providers/%s/channels/%s", context.getProviders(),
                    context.getChannels()));
        }

        // The default body is the expected status serialized with the PascalCase mapper. A preset
        // body that is not blank is sent unchanged.
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getExpectedNotificationStatus()));
        }
        
        notificationsExecutor.execute(context);
    }

    /**
     * Builds a new list on each call, with the wrapped executor's validators first and this
     * class's own validators after them.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
