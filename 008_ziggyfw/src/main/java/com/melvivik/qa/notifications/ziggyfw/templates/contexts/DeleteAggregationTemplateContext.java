/*
 * Describes a DELETE of one aggregation template. The constructor stores the template handed in
 * through the assisted-injection factory, sets the method to DELETE and expects a 204 response.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

public class DeleteAggregationTemplateContext extends NotificationsContext {
    private AggregationTemplate aggregationTemplate;
    
    
    @Inject
    public DeleteAggregationTemplateContext(@Assisted AggregationTemplate aggregationTemplate) throws Exception {
        setAggregationTemplate(aggregationTemplate);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        // Null means no response content type is expected, which fits a 204 reply since it carries
        // no body.
        setExpectedResponseContentType(null);
    }
    
    
    // Getters/Setters
    
    public AggregationTemplate getAggregationTemplate() {
        return aggregationTemplate;
    }
    

    public void setAggregationTemplate(AggregationTemplate aggregationTemplate) {
        this.aggregationTemplate = aggregationTemplate;
    }
}
