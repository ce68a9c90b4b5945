/*
 * Describes a GET of one individual template. The constructor records the template the response
 * should match, a 200 expected code and the GET method. The returned template and url are filled
 * in through setters around the request.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

public class ReadIndividualTemplateContext extends NotificationsContext {
    private IndividualTemplate returnedIndividualTemplate;
    /**
     * Comes from the assisted-injection factory caller. It can be swapped later through its
     * setter.
     */
    private IndividualTemplate expectedIndividualTemplate;
    /**
     * Provided by the caller. Nothing here builds it from the template.
     */
    private String url;
    
    
    @Inject
    public ReadIndividualTemplateContext(@Assisted IndividualTemplate expectedIndividualTemplate) throws Exception {
        setExpectedIndividualTemplate(expectedIndividualTemplate);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }
    

    public IndividualTemplate getReturnedIndividualTemplate() {
        return returnedIndividualTemplate;
    }

    
    public void setReturnedIndividualTemplate(IndividualTemplate returnedIndividualTemplate) {
        this.returnedIndividualTemplate = returnedIndividualTemplate;
    }
    
    
    public IndividualTemplate getExpectedIndividualTemplate() {
        return expectedIndividualTemplate;
    }

    
    public void setExpectedIndividualTemplate(IndividualTemplate expectedIndividualTemplate) {
        this.expectedIndividualTemplate = expectedIndividualTemplate;
    }
        
    
    public String getUrl() {
        return url;
    }
    
    
    public void setUrl(String url) {
        this.url = url;
    }
}
