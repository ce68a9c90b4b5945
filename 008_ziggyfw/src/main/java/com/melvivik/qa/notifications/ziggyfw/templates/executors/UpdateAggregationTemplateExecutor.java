/*
 * Sends a modified aggregation template as JSON, addressed by its id or by the context's URL, and
 * keeps the service's reply. execute chooses the path, fills a blank body with the modified
 * template serialized by the Jackson mapper, and sends the request through the inner notifications
 * executor. On a 200 it maps the reply into the returned template. canExecute delegates to the
 * inner executor, and getValidators lists the inner executor's validators before the injected
 * ones.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdateAggregationTemplateExecutor<T extends UpdateAggregationTemplateContext> implements Executor<T> {

    // Templates rest executor
    private NotificationsExecutor<T> notificationsExecutor;
    
    // Validators
    private List<Validator<T>> validators;

    // Object Mapper
    private ObjectMapper mapper;
    

    /**
     * Constructor.
     *
     * @param templatesRestExpressExecutor
     *     NotificationsExecutor
     * @param validators
     *     List of Validators
     */
    @Inject
    public UpdateAggregationTemplateExecutor(NotificationsExecutor<T> templatesRestExpressExecutor,
            List<Validator<UpdateAggregationTemplateContext>> validators,
            ObjectMapper mapper) {

        this.notificationsExecutor = templatesRestExpressExecutor;
        this.mapper = mapper;
        
        this.validators = new ArrayList<>();
        
        for (Validator<UpdateAggregationTemplateContext> validator: validators) {
            // The raw cast re-types each validator for the base update-aggregation context as one
            // for T, which extends it.
            this.validators.add((Validator) validator);
        }

    }

    /* ****************************************************************************************************************
     *
     * Interface implementations
     *
     * ****************************************************************************************************************
     */
    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {

        // With no URL, the path is always rebuilt from the modified template's id, even if one was
        // set; an id of 7 gives "/aggregationtemplates/7".
        if (context.getUrl() == null) {
        	context.setRequestPath(String.format("/aggregationtemplates/%s", context.getModifiedAggregationTemplate().getId()));
        }else if (StringUtils.isBlank(context.getRequestPath())) {
        	int actualAddress = context.getUrl().indexOf("aggregationtemplates");
        	String address = context.getUrl().substring(actualAddress);
        	context.setRequestPath(address);
        }

        // When neither path nor body is preset, both come from the same modified template, so the
        // id in the path matches the object sent.
        if (StringUtils.isBlank(context.getRequestBody())) {
        	context.setRequestBody(mapper.writeValueAsString(context.getModifiedAggregationTemplate()));
        }

        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            // The reply is turned into a string and mapped back by Jackson; any reply other than
            // 200 leaves the returned template as it was.
            context.setReturnedAggregationTemplate(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), AggregationTemplate.class));
        }

    }

    public List<Validator<T>> getValidators() {
    	List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // The inner executor's validators come first, then the injected ones; a new list is built
        // on each call.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
