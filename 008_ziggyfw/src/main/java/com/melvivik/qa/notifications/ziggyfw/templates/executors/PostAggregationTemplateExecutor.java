/*
 * Sends a new aggregation template as a JSON body and records what the service returns. execute
 * supplies a default path and body when they are blank, sends the request through the inner
 * notifications executor, and on a 201 reply copies the returned template, the Location header and
 * the id at its end into the context. Any other status leaves those returned fields as they were.
 * getValidators joins the inner executor's validators with the injected ones.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

public class PostAggregationTemplateExecutor<T extends PostAggregationTemplateContext> implements Executor<T> {

    // Templates rest executor
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>>       validators;
    /**
     * The Jackson mapper is used in both directions: it writes the new template as the request
     * body and reads the reply body back into an AggregationTemplate.
     */
    private ObjectMapper             mapper;
    

    /**
     * Constructor.
     *
     * @param templatesRestExpressExecutor
     *     NotificationsExecutor
     * @param validators
     *     List of Validators
     */
    @Inject
    public PostAggregationTemplateExecutor(NotificationsExecutor<T>                templatesRestExpressExecutor,
    									   List<Validator<PostAggregationTemplateContext>> validators,
    									   ObjectMapper mapper) {

        this.notificationsExecutor = templatesRestExpressExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        
        for (Validator<PostAggregationTemplateContext> validator: validators) {
            // The raw cast re-types each validator for the base post-aggregation context as one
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

        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/aggregationtemplates");
        }
        
        // A body set beforehand is sent unchanged in place of the serialized
        // getNewAggregationTemplate().
        if (StringUtils.isBlank(context.getRequestBody())) {
        	context.setRequestBody(mapper.writeValueAsString(context.getNewAggregationTemplate()));
        }

        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 201) {
            // The reply JSON is turned back into a string and parsed by the mapper, so the
            // returned template is a separate object from the one that was sent.
            context.setReturnedAggregationTemplate(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), AggregationTemplate.class));
            // Header names are matched without regard to case, and if several Location headers
            // come back, the last one wins.
            for (Header header : context.getReturnedResponseHeaders()) {
                if (header.getName().equalsIgnoreCase("Location")) {
                	context.setReturnedLocation(header.getValue());
                }
            }
                
            // If no Location header was found, this reads whatever returned location the context
            // already held.
            String location = context.getReturnedLocation();
            if (location == null) {
            	context.setReturnedLocationId(null);
            } else {
            	// Keeps the text after the last slash, so "/aggregationtemplates/42" gives "42"; a
            	// value with no slash gives lastIndexOf -1, so the whole string is kept.
            	context.setReturnedLocationId(location.substring(location.lastIndexOf("/") + 1));
            }
        }

    }

    public List<Validator<T>> getValidators() {
    	List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }

}
