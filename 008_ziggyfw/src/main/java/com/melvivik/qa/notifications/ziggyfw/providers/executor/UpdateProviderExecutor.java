/*
 * Sends a provider update through the shared NotificationsExecutor. A blank path is derived from
 * the new provider's id, and a blank body from its JSON form. On HTTP 202, the response is mapped
 * into a Provider on the context. Injected update validators run ahead of the shared ones.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.UpdateProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class UpdateProviderExecutor<T extends UpdateProviderContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    /**
     * The injected mapper overwrites this inline instance in the constructor.
     */
    private ObjectMapper mapper = new ObjectMapper();

    @Inject
    public UpdateProviderExecutor(List<Validator<UpdateProviderContext>> validators, NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        this.validators.addAll(validators.stream()
                .map(validator -> (Validator<T>) validator)
                .collect(Collectors.toList()));
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // The new provider must already carry the target id; id 5 gives "/providers/5".
            context.setRequestPath(String.format("/providers/%s",
                    context.getNewProvider().getId()));
        }

        // A preset body, for example a deliberately malformed one, is left alone and sent as
        // given.
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getNewProvider()));
        }

        notificationsExecutor.execute(context);
        // This executor treats 202 as the success status; responses with other codes are not
        // parsed.
        if (context.getReturnedHttpResponseCode() == 202) {
            context.setReturnedProvider(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), Provider.class));
        }
    }

    @Override
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());
        return allValidators;
    }
}
