/*
 * Requests one aggregation template, by id or by a URL given on the context, and keeps the parsed
 * reply. execute picks the request path, sends the request through the inner notifications
 * executor, and on a 200 maps the JSON object body into an AggregationTemplate stored as the
 * returned template. canExecute delegates to the inner executor, and getValidators puts a fixed
 * ReadAggregationTemplateValidator after the inner executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadAggregationTemplateValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/**
 * ReadAggregationTemplateExecutor Read Aggregation Template Executor.
 * 
 */
public class ReadAggregationTemplateExecutor<T extends ReadAggregationTemplateContext> implements Executor<T> {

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
     */
    @Inject
    public ReadAggregationTemplateExecutor(NotificationsExecutor<T> templatesRestExpressExecutor, ObjectMapper mapper) {

        this.notificationsExecutor = templatesRestExpressExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        
        // The validator is created here rather than injected, so every instance checks with the
        // same single validator.
        this.validators.add(new ReadAggregationTemplateValidator());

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

        // With no URL, the path is always built from the expected template's id, replacing any
        // path already set; an id of 7 gives "/aggregationtemplates/7".
        if (context.getUrl() == null) {
        	context.setRequestPath(String.format("/aggregationtemplates/%s", context.getExpectedAggregationTemplate().getId()));
        } else if (StringUtils.isBlank(context.getRequestPath())) {
        	// indexOf returns -1 when the URL lacks "aggregationtemplates", and substring(-1) then
        	// throws StringIndexOutOfBoundsException; ".../v1/aggregationtemplates/7" yields
        	// "aggregationtemplates/7".
        	int actualAddress = context.getUrl().indexOf("aggregationtemplates");
        	String address = context.getUrl().substring(actualAddress);
        	context.setRequestPath(address);
        }
        
        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            // The cast requires the reply body to be a JSON object; any other status leaves the
            // returned template untouched.
            JSONObject aggregationTemplateJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedAggregationTemplate(mapper.readValue(aggregationTemplateJson.toJSONString(), AggregationTemplate.class));
        }

    }

    public List<Validator<T>> getValidators() {
    	List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // The inner executor's validators come first, then the fixed one; a new list is built on
        // each call.
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
