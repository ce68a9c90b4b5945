/*
 * Holds a template lookup by query. The constructor takes the expected template and fixes code 200
 * and method GET. The query values (product, app, event and channel type plus template locale) and
 * the url are filled in afterwards through setters. The returned template stays null until
 * something stores it through setReturnedIndividualTemplate. The class only carries these values
 * and builds no request itself.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

/**
 * Describes a GET that looks up an individual template by query. It holds both the expected
 * template and the one returned.
 */
public class ReadIndividualTemplateByQueryContext extends NotificationsContext {
    /**
     * Null after construction, so compare it with the expected template only once it has been set.
     */
    private IndividualTemplate returnedIndividualTemplate;
    private IndividualTemplate expectedIndividualTemplate;
    /**
     * The five query strings are stored as given, with no trimming or format check.
     */
    private String productType;
    private String appType;
    private String eventType;
    private String channelType;
    private String templateLocale;
    /**
     * Independent of the five query fields; nothing here derives one from the others.
     */
    private String url;


    /**
     * Only the expected template comes from the caller. The query fields and url stay null until
     * they are set.
     */
    @Inject
    public ReadIndividualTemplateByQueryContext(@Assisted IndividualTemplate expectedIndividualTemplate) throws Exception {
        setExpectedIndividualTemplate(expectedIndividualTemplate);
        // Fixed at construction, so a test that expects another code must set it again afterwards.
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


    public String getAppType() {
        return appType;
    }


    public void setAppType(String appType) {
        this.appType = appType;
    }


    public String getEventType() {
        return eventType;
    }


    public void setEventType(String eventType) {
        this.eventType = eventType;
    }


    public String getChannelType() {
        return channelType;
    }


    public void setChannelType(String channelType) {
        this.channelType = channelType;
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
        // Stores the reference, so changes to the caller's template object show up here.
        this.expectedIndividualTemplate = expectedIndividualTemplate;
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
