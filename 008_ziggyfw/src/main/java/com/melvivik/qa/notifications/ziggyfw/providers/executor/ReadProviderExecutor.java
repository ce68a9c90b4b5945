/*
 * Fetches a single provider through the shared NotificationsExecutor. A blank path is built from
 * the expected provider's id. On HTTP 200, the response is mapped into a Provider on the context.
 * Unlike its siblings, it takes no injected validators. It always adds a ReadProviderValidator
 * after the shared ones.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.executor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.ReadProviderValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ReadProviderExecutor<T extends ReadProviderContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ReadProviderExecutor(NotificationsExecutor<T> notificationsExecutor,
                                ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        // The validator is created directly rather than injected, so every instance carries
        // exactly this one extra check.
        this.validators.add(new ReadProviderValidator());
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Expected provider id 7 gives "/providers/7"; a null id would format as
            // "/providers/null".
            context.setRequestPath(String.format("/providers/%s", context.getExpectedProvider().getId()));
        }

        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            // The cast assumes the 200 body is a JSON object; any other JSON shape throws
            // ClassCastException.
            JSONObject returnedBatchMessageJSONObject = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedProvider(mapper.readValue(returnedBatchMessageJSONObject.toJSONString(), Provider.class));
        }
    }

    @Override
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
