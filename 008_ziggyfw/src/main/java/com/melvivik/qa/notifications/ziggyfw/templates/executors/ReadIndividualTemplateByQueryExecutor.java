/*
 * Requests one individual template, either by an alternate id built from query fields or by a path
 * cut from the context's URL. execute joins the non-null product type, app type, event type,
 * channel type and locale, in that order, with commas; if any is set, the request goes to
 * "/individualtemplates/altid:" plus that list. The inner notifications executor sends the
 * request, and a 200 reply is parsed into an IndividualTemplate on the context. getValidators puts
 * a fixed ReadIndividualTemplateByQueryValidator after the inner executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadIndividualTemplateByQueryValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class ReadIndividualTemplateByQueryExecutor<T extends ReadIndividualTemplateByQueryContext> implements Executor<T> {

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
    public ReadIndividualTemplateByQueryExecutor(NotificationsExecutor<T> templatesRestExpressExecutor, ObjectMapper mapper) {

        this.notificationsExecutor = templatesRestExpressExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        
        // The validator is created here rather than injected, so every instance checks with the
        // same single validator.
        this.validators.add(new ReadIndividualTemplateByQueryValidator());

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
        // The reset keeps fields from a previous call out of this call's id.
        altId = null;
    	
        if(context.getProductType() != null){
            altId = context.getProductType();
        }
        // Each later field is prefixed with a comma only when something came before it, so absent
        // fields leave no empty slots; an empty string is still non-null and is kept.
        if(context.getAppType() != null){
            if(altId != null){
                altId = altId.concat("," + context.getAppType());
            } else{
                altId = context.getAppType();
            }
        }
        if(context.getEventType() != null){
            if(altId != null){
                altId = altId.concat("," + context.getEventType());
            } else{
                altId = context.getEventType();
            }
        }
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
    	
        // Example: product "P", app null, event "E", channel null and locale "en" give altId
        // "P,E,en" and the path "/individualtemplates/altid:P,E,en"; with all five null the URL
        // branch runs.
        if (altId == null){
        	// Here the URL must be non-null and contain "individualtemplates", or indexOf gives -1
        	// and substring throws; ".../v1/individualtemplates/7" yields "individualtemplates/7".
        	int actualAddress = context.getUrl().indexOf("individualtemplates");
        	String address = context.getUrl().substring(actualAddress);
        	context.setRequestPath(address);
        } else{
            // Both branches set the path, so any request path set before execute is overwritten.
            context.setRequestPath("/individualtemplates/altid:" + altId);
       	}
    	
        notificationsExecutor.execute(context);

        if (context.getReturnedHttpResponseCode() == 200) {
            // The cast requires the 200 body to be a JSON object; its JSON text is then mapped by
            // Jackson into the template type, and any other status leaves the returned template
            // untouched.
            JSONObject individualTemplateJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedIndividualTemplate(mapper.readValue(individualTemplateJson.toJSONString(), IndividualTemplate.class));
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
