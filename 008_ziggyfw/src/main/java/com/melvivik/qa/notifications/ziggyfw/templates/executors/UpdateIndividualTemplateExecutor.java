/*
 * Sends an update for one individual template through a wrapped NotificationsExecutor, filling in
 * the request path and body only when the context lacks them. execute picks the path, serialises
 * the modified template with the shared ObjectMapper if no body is set, hands the HTTP call to the
 * wrapped executor, and on a 200 reply parses the response JSON back into the context's returned
 * template. canExecute and the validator list both defer to the wrapped executor, and its
 * validators come ahead of this class's own.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdateIndividualTemplateExecutor<T extends UpdateIndividualTemplateContext> implements Executor<T> {

    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper         mapper;

    @Inject
    public UpdateIndividualTemplateExecutor(NotificationsExecutor<T> notificationExecutor,
                    List<Validator<UpdateIndividualTemplateContext>> validators, ObjectMapper mapper) {
        this.notificationsExecutor = notificationExecutor;
        this.mapper = mapper;
        // Validators arrive typed for the base context and are copied into a list typed for T, so
        // getValidators can merge them with the wrapped executor's list.
        this.validators = new ArrayList<Validator<T>>();
        for (Validator<UpdateIndividualTemplateContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // This execute method points to the individualtemplates endpoint by default.
        // If the context has a url and no request path, the path is taken from that url.
        if (context.getUrl() == null) {
            context.setRequestPath(String.format("/individualtemplates/%s",
                                            context.getModifiedIndividualTemplate().getId()));
        } else if (StringUtils.isBlank(context.getRequestPath())) {
            // The path is the url from its first individualtemplates onward, so
            // x/v1/individualtemplates/42 yields individualtemplates/42 with no leading slash,
            // unlike the default branch.
            int actualAddress = context.getUrl().indexOf("individualtemplates");
            String address = context.getUrl().substring(actualAddress);
            context.setRequestPath(address);
        }

        if (StringUtils.isBlank(context.getRequestBody())) {
            context.setRequestBody(mapper.writeValueAsString(context.getModifiedIndividualTemplate()));
        }
        notificationsExecutor.execute(context);
        // Only a 200 reply is parsed; other codes leave the returned template as the context
        // already had it.
        if (context.getReturnedHttpResponseCode() == 200) {
            context.setReturnedIndividualTemplate(
                            mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(),
                                            IndividualTemplate.class));
        }
    }
    
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
