/*
 * Sends a health request through the wrapped NotificationsExecutor, which supplies the headers,
 * the retries and the HTTP call. On an HTTP 200 answer it then maps the JSON body into a Health
 * object stored on the context. Its validators are the delegate's, followed by one
 * HealthCheckValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.common.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Health;
import com.melvivik.qa.notifications.ziggyfw.common.validators.HealthCheckValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class HealthCheckExecutor<T extends HealthCheckContext> implements Executor<T> {
    private final NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private final ObjectMapper mapper;

    @Inject
    public HealthCheckExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        validators = new ArrayList<>();
        validators.add(new HealthCheckValidator());
    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // isBlank treats null, empty and whitespace-only paths alike, so each of them falls back
        // to /health.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/health");
        }
        // The delegate appends headers rather than replacing them, so clearing first keeps headers
        // left from earlier runs on this context out of the request.
        context.getRequestHeaders().clear();
        notificationsExecutor.execute(context);
        if (context.getReturnedHttpResponseCode() == 200) {
            // Only a 200 answer is parsed, and the body must be a JSON object for this cast;
            // Jackson then reparses its text into Health.
            JSONObject healthJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setHealth(mapper.readValue(healthJson.toJSONString(), Health.class));
        }
    }

}
