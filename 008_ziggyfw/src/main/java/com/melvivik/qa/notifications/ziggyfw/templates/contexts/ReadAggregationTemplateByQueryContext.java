/*
 * Describes a GET that looks up an aggregation template using product type, channel type and
 * template locale values. The constructor stores the template the response should match, expects
 * 200 and uses GET. The three lookup strings and the url are plain holders set by whoever builds
 * the request. The returned template is set after the call, so the expected and returned templates
 * sit side by side on the context.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;

public class ReadAggregationTemplateByQueryContext extends NotificationsContext {
    private AggregationTemplate returnedAggregationTemplate;
    private AggregationTemplate expectedAggregationTemplate;
    /**
     * Product type, channel type and template locale are stored as given with no validation. A
     * value never set stays null until something reads it.
     */
    private String productType;
    private String channelType;
    private String templateLocale;
    /**
     * Held apart from the three lookup fields. Nothing in this class combines them into the url.
     */
    private String url;
    
    
    @Inject
    public ReadAggregationTemplateByQueryContext(@Assisted AggregationTemplate expectedAggregationTemplate) throws Exception {
        // The expected template comes from the assisted-injection factory caller. The code and
        // method are fixed at 200 and GET unless changed through the inherited setters.
        setExpectedAggregationTemplate(expectedAggregationTemplate);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }
    
    // Getters/Setters
    public String getProductType() {
        return productType;
    }
    
    
    public void setProductType(String productType) {
        this.productType = productType;
    }
    
    
    public String getChannelType() {
        return channelType;
    }
    
    
    public void setChannelType(String channelType) {
        this.channelType = channelType;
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
    
    
    public String getTemplateLocale() {
        return templateLocale;
    }
    
    
    public void setTemplateLocale(String templateLocale) {
        this.templateLocale = templateLocale;
    }
}
