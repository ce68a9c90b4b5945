/*
 * Holds a GET that lists user notifications, carrying a since-date string, a recipient, the
 * expected list and a slot for the returned list. The assisted constructor stores the expected
 * list, expects HTTP 200 and sets GET. The returned list, the date and the recipient stay null
 * until a caller sets them.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.List;

public class ListUserNotificationsByTimeContext extends NotificationsListContext<UserNotification> {

    private List<UserNotification> returnedUserNotifications;
    private List<UserNotification> expectedUserNotifications;

    /**
     * Stored as a raw string, with no format checked here.
     */
    private String dateSince;
    private String recipient;
    /**
     * This is a primitive boolean, so the size check reads false unless setSizeCheck(true) is
     * called. That is the opposite of the filter contexts, whose constructors set it to true.
     */
    private boolean sizeCheck;

    @Inject
    public ListUserNotificationsByTimeContext(@Assisted List<UserNotification> expected) throws Exception {
        setExpectedUserNotifications(expected);
        this.setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }


    public List<UserNotification> getReturnedUserNotifications() {
        return returnedUserNotifications;
    }

    public void setReturnedUserNotifications(List<UserNotification> returnedUserNotifications) {
        this.returnedUserNotifications = returnedUserNotifications;
    }

    public List<UserNotification> getExpectedUserNotifications() {
        return expectedUserNotifications;
    }

    public void setExpectedUserNotifications(List<UserNotification> expectedUserNotifications) {
        this.expectedUserNotifications = expectedUserNotifications;
    }

    public String getDateSince() {
        return dateSince;
    }

    public void setDateSince(String dateSince) {
        this.dateSince = dateSince;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public boolean isSizeCheck() {
        return sizeCheck;
    }

    public void setSizeCheck(boolean sizeCheck) {
        this.sizeCheck = sizeCheck;
    }
}
