/*
 * Describes a PUT that updates an aggregation template. The constructor stores the modified
 * template to send, expects a 200 response and uses PUT. The returned template and the url stay
 * null until set after construction.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

public class UpdateAggregationTemplateContext extends NotificationsContext {
    /**
     * Supplied through assisted injection. It holds the changed values that the PUT sends.
     */
    private AggregationTemplate modifiedAggregationTemplate;
    /**
     * Null until whoever runs the request records the service's reply here.
     */
    private AggregationTemplate returnedAggregationTemplate;
    /**
     * Set from outside. This class does not build it from the template.
     */
    private String url;
    
    @Inject
    public UpdateAggregationTemplateContext(@Assisted AggregationTemplate modifiedAggregationTemplate) throws Exception {
        setModifiedAggregationTemplate(modifiedAggregationTemplate);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }
    
    
    // Getters/Setters
    
    public AggregationTemplate getModifiedAggregationTemplate() {
        return modifiedAggregationTemplate;
    }
    

    public void setModifiedAggregationTemplate(AggregationTemplate modifiedAggregationTemplate) {
        this.modifiedAggregationTemplate = modifiedAggregationTemplate;
    }
    

    public AggregationTemplate getReturnedAggregationTemplate() {
        return returnedAggregationTemplate;
    }
    

    public void setReturnedAggregationTemplate(AggregationTemplate returnedAggregationTemplate) {
        this.returnedAggregationTemplate = returnedAggregationTemplate;
    }
    
    
    public String getUrl() {
        return url;
    }

    
    public void setUrl(String url) {
        this.url = url;
    }
}
