/*
 * Describes a GET of one aggregation template. The constructor records the template the response
 * should match, a 200 expected code and the GET method. The returned template and the url are
 * filled in through setters around the request.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

public class ReadAggregationTemplateContext extends NotificationsContext {
    private AggregationTemplate returnedAggregationTemplate;
    /**
     * Supplied through the assisted-injection factory at construction. The setter lets a test
     * replace it afterwards.
     */
    private AggregationTemplate expectedAggregationTemplate;
    /**
     * Set from outside. This class does not derive it from the expected template.
     */
    private String url;
    
    
    @Inject
    public ReadAggregationTemplateContext(@Assisted AggregationTemplate expectedAggregationTemplate) throws Exception {
        setExpectedAggregationTemplate(expectedAggregationTemplate);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }
    

    public AggregationTemplate getReturnedAggregationTemplate() {
        return returnedAggregationTemplate;
    }

    
    public void setReturnedAggregationTemplate(AggregationTemplate returnedAggregationTemplate) {
        this.returnedAggregationTemplate = returnedAggregationTemplate;
    }
    
    
    public AggregationTemplate getExpectedAggregationTemplate() {
        return expectedAggregationTemplate;
    }

    
    public void setExpectedAggregationTemplate(AggregationTemplate expectedAggregationTemplate) {
        this.expectedAggregationTemplate = expectedAggregationTemplate;
    }
        
    
    public String getUrl() {
        return url;
    }
    
    
    public void setUrl(String url) {
        this.url = url;
    }
}
