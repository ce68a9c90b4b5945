/*
 * Builds a create-provider request and sends it through the shared NotificationsExecutor. Blank
 * path and body are filled with defaults before the send. On HTTP 201, the response JSON is read
 * back into a Provider on the context. Validators run with the injected post validators first,
 * followed by the shared executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.PostProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PostEmailProviderExecutor<T extends PostProviderContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    /**
     * The inline ObjectMapper is replaced by the injected one in the constructor.
     */
    private ObjectMapper mapper = new ObjectMapper();

    @Inject
    public PostEmailProviderExecutor(List<Validator<PostProviderContext>> validators,
                                     NotificationsExecutor<T> notificationsExecutor,
                                     ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        for (Validator<PostProviderContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // The default applies only when the path is blank, so a test can preset a different path.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/providers");
        }

        // Serialising the new provider happens only for a blank body, so a preset body is sent
        // exactly as given.
        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(
                    context.getNewProvider()));
        }
        notificationsExecutor.execute(context);
        // Only 201 is parsed; any other status leaves the returned provider unset for validators
        // to inspect.
        if (context.getReturnedHttpResponseCode() == 201) {
            context.setReturnedProvider(mapper.readValue(
                    context.getReturnedResponseBodyAsJSON().toString(),
                    Provider.class));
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
