/*
 * Holds a GET for user notifications with the expected UserNotifications, the returned
 * UserNotifications and paging values. The assisted constructor stores the expected object, sets
 * GET and expects HTTP 206. Three link strings named next, prev and self, the offSet and three
 * type strings all stay null until a caller sets them.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotifications;

public class ListUserNotificationsByTypeContext extends NotificationsListContext<UserNotification> {

    /**
     * Starts as an empty UserNotifications rather than null, so it can be read before any response
     * is stored, and the setter replaces the whole object.
     */
    private UserNotifications returnedUserNotifications = new UserNotifications();
    private UserNotifications expectedUserNotifications;

    private String productType;
    private String appType;
    private String eventType;
    /**
     * An Integer object that stays null until set, so an offset that was never given is distinct
     * from zero.
     */
    private Integer offSet;

    private String nextHal;
    private String prevHal;
    private String selfHal;

    @Inject
    public ListUserNotificationsByTypeContext(@Assisted UserNotifications expected) throws Exception {
        setExpectedUserNotifications(expected);
        setRequestMethod("GET");
        // 206 is the HTTP Partial Content status, expected here rather than the 200 the other list
        // contexts use.
        this.setExpectedHttpResponseCode(206);
    }

    public UserNotifications getReturnedUserNotifications() {
        return returnedUserNotifications;
    }

    public void setReturnedUserNotifications(UserNotifications returnedUserNotifications) {
        this.returnedUserNotifications = returnedUserNotifications;
    }

    public UserNotifications getExpectedUserNotifications() {
        return expectedUserNotifications;
    }

    public void setExpectedUserNotifications(UserNotifications expectedUserNotifications) {
        this.expectedUserNotifications = expectedUserNotifications;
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

    public String getNextHal() {
        return nextHal;
    }

    public void setNextHal(String nextHal) {
        this.nextHal = nextHal;
    }

    public String getPrevHal() {
        return prevHal;
    }

    public void setPrevHal(String prevHal) {
        this.prevHal = prevHal;
    }

    public String getSelfHal() {
        return selfHal;
    }

    public void setSelfHal(String selfHal) {
        this.selfHal = selfHal;
    }

    public Integer getOffSet() {
        return offSet;
    }

    public void setOffSet(Integer offSet) {
        this.offSet = offSet;
    }
}
