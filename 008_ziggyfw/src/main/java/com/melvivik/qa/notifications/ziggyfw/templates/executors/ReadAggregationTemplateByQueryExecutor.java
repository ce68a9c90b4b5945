/*
 * Requests one aggregation template, either by an alternate id built from query fields or by a
 * path cut from the context's URL. execute joins the non-null product type, channel type and
 * locale, in that order, with commas; if any is set, the request goes to
 * "/aggregationtemplates/altid:" plus that list. The inner notifications executor sends the
 * request, and a 200 reply is parsed into an AggregationTemplate on the context. getValidators
 * puts a fixed ReadAggregationTemplateByQueryValidator after the inner executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadAggregationTemplateByQueryValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class ReadAggregationTemplateByQueryExecutor<T extends ReadAggregationTemplateByQueryContext> implements Executor<T> {

	// Templates rest executor
    private NotificationsExecutor<T> notificationsExecutor;

    // Validators
    private List<Validator<T>> validators;

    // Object Mapper
    private ObjectMapper mapper;
    
    //alternate ID
    private String altId = null;
    

    /**
     * Constructor.
     *
     * @param templatesRestExpressExecutor
     *     NotificationsExecutor
     */
    @Inject
    public ReadAggregationTemplateByQueryExecutor(NotificationsExecutor<T> templatesRestExpressExecutor, ObjectMapper mapper) {

        this.notificationsExecutor = templatesRestExpressExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        
        this.validators.add(new ReadAggregationTemplateByQueryValidator());

    }

    public List<Validator<T>> getValidators() {
    	List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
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
        // The reset keeps fields from a previous call out of this call's id.
        altId = null;

	    if(context.getProductType() != null){
	    	altId = context.getProductType();
	    }
	    // A field is prefixed with a comma only when something came before it, so absent fields
	    // leave no empty slots; an empty string is still non-null and is kept.
	    if(context.getChannelType() != null){
	    	if(altId != null){
	    		altId = altId.concat("," + context.getChannelType());
	    	} else{
	    		altId = context.getChannelType();
	    	}
	    }
	    if(context.getTemplateLocale() != null){
	    	if(altId != null){
	    		altId = altId.concat("," + context.getTemplateLocale());
	    	} else{
	    		altId = context.getTemplateLocale();
	    	}
	    }
    	
        // Example: product "P", channel null and locale "en" give altId "P,en" and the path
        // "/aggregationtemplates/altid:P,en"; with all three null the URL branch runs.
        if (altId == null){
        	// Here the URL must be non-null and contain "aggregationtemplates", or indexOf gives
        	// -1 and substring throws; ".../v1/aggregationtemplates/7" yields
        	// "aggregationtemplates/7".
        	int actualAddress = context.getUrl().indexOf("aggregationtemplates");
        	String address = context.getUrl().substring(actualAddress);
        	context.setRequestPath(address);
        } else{
            // Both branches set the path, so any request path set before execute is overwritten.
            context.setRequestPath("/aggregationtemplates/altid:" + altId);
       	}
    	
        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            // The cast requires the 200 body to be a JSON object; its JSON text is then mapped by
            // Jackson into the template type.
            JSONObject aggregationTemplateJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedAggregationTemplate(mapper.readValue(aggregationTemplateJson.toJSONString(), AggregationTemplate.class));
        }

    }
}
