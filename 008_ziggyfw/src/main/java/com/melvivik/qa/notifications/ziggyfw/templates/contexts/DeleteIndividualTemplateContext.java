/*
 * Describes a DELETE of one individual template. The constructor stores the template supplied
 * through the assisted-injection factory, sets the method to DELETE, expects a 204 response and
 * expects no content type.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

public class DeleteIndividualTemplateContext extends NotificationsContext {
    private IndividualTemplate individualTemplate;
    /**
     * This class only holds this value and never reads it.
     * PostIndividualTemplateContext.getUndoContext fills it by copying the location that the POST
     * returned, so the delete context keeps where the created template lives.
     */
    private String returnedLocation;
    
    
    @Inject
    public DeleteIndividualTemplateContext(@Assisted IndividualTemplate individualTemplate) throws Exception {
        setIndividualTemplate(individualTemplate);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        setExpectedResponseContentType(null);
    }
    
    
    // Getters/Setters
    
    public IndividualTemplate getIndividualTemplate() {
        return individualTemplate;
    }
    

    public void setIndividualTemplate(IndividualTemplate individualTemplate) {
        this.individualTemplate = individualTemplate;
    }
    

    public String getReturnedLocation() {
        return returnedLocation;
    }
    

    public void setReturnedLocation(String returnedLocation) {
        this.returnedLocation = returnedLocation;
    }
}
