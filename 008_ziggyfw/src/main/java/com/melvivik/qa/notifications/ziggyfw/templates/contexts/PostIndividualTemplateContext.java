/*
 * Describes a POST that creates an individual template and can produce the matching DELETE. The
 * constructor stores the template to send, expects 201 and uses POST. The returned template,
 * location and location id are recorded through setters once the request has run. getUndoContext
 * uses them, with the injected factory, to build a DeleteIndividualTemplateContext that reuses
 * this request's credentials.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

public class PostIndividualTemplateContext extends NotificationsContext implements UndoableContext<DeleteIndividualTemplateContext> {
    private IndividualTemplate newIndividualTemplate;
    /**
     * The server's version of the created template. The undo step targets this one, not
     * newIndividualTemplate.
     */
    private IndividualTemplate returnedIndividualTemplate;
    private String returnedLocation;
    private String returnedLocationId;
    /**
     * Guice injects this while the caller supplies only the template argument. It is needed solely
     * to create the delete context.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    
    
    @Inject
    public PostIndividualTemplateContext(@Assisted IndividualTemplate newIndividualTemplate, NotificationsContextFactory notificationsContextFactory) throws Exception {
	this.notificationsContextFactory = notificationsContextFactory;
        setNewIndividualTemplate(newIndividualTemplate);
        setExpectedHttpResponseCode(201);
        setRequestMethod("POST");
    }
    
    
    // Getters/Setters
    
    public IndividualTemplate getNewIndividualTemplate() {
        return newIndividualTemplate;
    }
    
    
    public void setNewIndividualTemplate(IndividualTemplate newIndividualTemplate) {
        this.newIndividualTemplate = newIndividualTemplate;
    }
    
    
    public IndividualTemplate getReturnedIndividualTemplate() {
        return returnedIndividualTemplate;
    }
    
    
    public void setReturnedIndividualTemplate(IndividualTemplate returnedIndividualTemplate) {
        this.returnedIndividualTemplate = returnedIndividualTemplate;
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
    public DeleteIndividualTemplateContext getUndoContext() {
        // Any code other than 201 yields null. For example, a 500 means no template was created,
        // so there is no cleanup step.
        if (this.getReturnedHttpResponseCode()!=201) return null;
        
        DeleteIndividualTemplateContext deleteIndividualTemplateContext = notificationsContextFactory.getDeleteIndividualTemplateContext(this.getReturnedIndividualTemplate());
        // The auth token wins when present. Only when it is null does the authorization token get
        // copied instead, so the delete authenticates the same way as the create.
        if (this.getAuthToken()!=null) deleteIndividualTemplateContext.setAuthToken(getAuthToken());
        else deleteIndividualTemplateContext.setAuthorizationToken(getAuthorizationToken());
	deleteIndividualTemplateContext.setIndividualTemplate(this.getReturnedIndividualTemplate());
        // Unlike the aggregation variant, this also passes along the location from the POST
        // response, which the delete context stores in its returnedLocation field.
        deleteIndividualTemplateContext.setReturnedLocation(this.getReturnedLocation());
        return deleteIndividualTemplateContext;
    }
}
