/*
 * Describes a POST that creates an aggregation template and can build its own cleanup step. The
 * constructor stores the template to send, expects 201 and uses POST. The returned template,
 * location and location id are filled in through setters after the request runs. getUndoContext
 * then turns a successful create into a DeleteAggregationTemplateContext made by the injected
 * factory. It carries the same credentials, so the created template can be removed.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

public class PostAggregationTemplateContext extends NotificationsContext implements UndoableContext<DeleteAggregationTemplateContext> {
    private AggregationTemplate newAggregationTemplate;
    /**
     * Holds what the service sent back. The undo step deletes this object rather than
     * newAggregationTemplate, so it is the value to record after the POST.
     */
    private AggregationTemplate returnedAggregationTemplate;
    private String returnedLocation;
    private String returnedLocationId;
    /**
     * Guice injects this alongside the assisted template argument. The shown code uses it only to
     * build the delete context in getUndoContext.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    
    
    @Inject
    public PostAggregationTemplateContext(@Assisted AggregationTemplate newAggregationTemplate, NotificationsContextFactory notificationsContextFactory) throws Exception {
	this.notificationsContextFactory = notificationsContextFactory;
        setNewAggregationTemplate(newAggregationTemplate);
        setExpectedHttpResponseCode(201);
        setRequestMethod("POST");
    }
    
    
    // Getters/Setters
    
    public AggregationTemplate getNewAggregationTemplate() {
        return newAggregationTemplate;
    }
    
    
    public void setNewAggregationTemplate(AggregationTemplate newAggregationTemplate) {
        this.newAggregationTemplate = newAggregationTemplate;
    }
    
    
    public AggregationTemplate getReturnedAggregationTemplate() {
        return returnedAggregationTemplate;
    }
    
    
    public void setReturnedAggregationTemplate(AggregationTemplate returnedAggregationTemplate) {
        this.returnedAggregationTemplate = returnedAggregationTemplate;
    }
    
    
    public String getReturnedLocation() {
        return returnedLocation;
    }
    
    
    public void setReturnedLocation(String returnedLocation) {
        this.returnedLocation = returnedLocation;
    }
    
    
    public String getReturnedLocationId() {
        return returnedLocationId;
    }
    
    
    public void setReturnedLocationId(String returnedLocationId) {
        this.returnedLocationId = returnedLocationId;
    }
    
    
    // ---------------------- UndoableContext ---------------------- //
    
    @Override
    public DeleteAggregationTemplateContext getUndoContext() {
        // Only a 201 counts as a created template. For example, a returned 400 or 409 gives null,
        // meaning there is nothing to undo.
        if (this.getReturnedHttpResponseCode()!=201) return null;
        
        DeleteAggregationTemplateContext deleteAggregationTemplateContext = notificationsContextFactory.getDeleteAggregationTemplateContext(this.getReturnedAggregationTemplate());
        // Copies whichever credential this request used: the auth token when it is non-null,
        // otherwise the authorization token. This way the delete carries the same credentials as
        // the create.
        if (this.getAuthToken()!=null) deleteAggregationTemplateContext.setAuthToken(getAuthToken());
        else deleteAggregationTemplateContext.setAuthorizationToken(getAuthorizationToken());
	// Sets the returned template on the delete context again, after passing it to the factory
	// above.
	deleteAggregationTemplateContext.setAggregationTemplate(this.getReturnedAggregationTemplate());
        return deleteAggregationTemplateContext;
    }
}
