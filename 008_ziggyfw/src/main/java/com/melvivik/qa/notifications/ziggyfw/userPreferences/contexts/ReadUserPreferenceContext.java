/*
 * Carries one GET that reads a single user preference. The expected preference arrives through the
 * assisted factory argument, and the returned one is stored once the response is parsed, so the
 * two can be compared afterwards. The lookup keys (user, product type, app type and event type)
 * start null and are set by the caller before execution. The constructor sets GET and an expected
 * 200.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

/**
 * Context for reading a user preference with GET, expecting 200, by id or by user, product, app
 * and event type.
 */
public class ReadUserPreferenceContext extends NotificationsContext {
    /**
     * Stays null until it is set from the response.
     */
    private UserPreference returnedUserPreference;
    /**
     * Given at creation; this is the value the response is compared against.
     */
    private UserPreference expectedUserPreference;
    /**
     * These are the lookup keys for the read. Each stays null unless set, and none of them is
     * checked here.
     */
    private String productType;
    private String appType;
    private String eventType;
    private String userId;

    @Inject
    public ReadUserPreferenceContext(@Assisted UserPreference expectedUserPreference) throws Exception {
        setExpectedUserPreference(expectedUserPreference);
        // This is written unconditionally, so a test that expects another code must set it after
        // construction.
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public UserPreference getReturnedUserPreference() {
        return returnedUserPreference;
    }

    public void setReturnedUserPreference(UserPreference returnedUserPreference) {
        this.returnedUserPreference = returnedUserPreference;
    }

    public UserPreference getExpectedUserPreference() {
        return expectedUserPreference;
    }

    public void setExpectedUserPreference(UserPreference expectedUserPreference) {
        this.expectedUserPreference = expectedUserPreference;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
