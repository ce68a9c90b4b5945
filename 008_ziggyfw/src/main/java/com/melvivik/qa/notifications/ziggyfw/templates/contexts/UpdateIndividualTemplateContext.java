/*
 * Describes a PUT that updates an individual template. The constructor stores the modified
 * template to send, expects a 200 response and uses PUT. The returned template and the url stay
 * null until set after construction.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

public class UpdateIndividualTemplateContext extends NotificationsContext {
    /**
     * Supplied through assisted injection. It holds the changed values the PUT carries.
     */
    private IndividualTemplate modifiedIndividualTemplate;
    /**
     * Stays null until whoever runs the request records the service's reply here.
     */
    private IndividualTemplate returnedIndividualTemplate;
    /**
     * Set from outside. Nothing in this class derives it from the template.
     */
    private String url;
    
    @Inject
    public UpdateIndividualTemplateContext(@Assisted IndividualTemplate modifiedIndividualTemplate) throws Exception {
        setModifiedIndividualTemplate(modifiedIndividualTemplate);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }
    
    
    // Getters/Setters
    
    public IndividualTemplate getModifiedIndividualTemplate() {
        return modifiedIndividualTemplate;
    }
    

    public void setModifiedIndividualTemplate(IndividualTemplate modifiedIndividualTemplate) {
        this.modifiedIndividualTemplate = modifiedIndividualTemplate;
    }
    

    public IndividualTemplate getReturnedIndividualTemplate() {
        return returnedIndividualTemplate;
    }
    

    public void setReturnedIndividualTemplate(IndividualTemplate returnedIndividualTemplate) {
        this.returnedIndividualTemplate = returnedIndividualTemplate;
    }
    
    
    public String getUrl() {
        return url;
    }

    
    public void setUrl(String url) {
        this.url = url;
    }
}
