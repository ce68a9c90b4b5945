/*
 * Holds a GET that lists user notifications, with the list expected back and a slot for the list
 * returned. Guice supplies the expected list as the assisted argument, and the constructor stores
 * it, expects HTTP 200 and sets GET. Recipient and notification type start null and the validation
 * flag starts false, so a caller sets each one it relies on.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.List;

public class ListUserNotificationsByRecipientContext extends NotificationsListContext<UserNotification> {

    /**
     * Null until set, this holds what came back, kept apart from the expected list so the two can
     * be compared.
     */
    private List<UserNotification> returnedUserNotifications;
    private List<UserNotification> expectedUserNotifications;

    private String recipient;
    private String notificationType;
    /**
     * This is a primitive boolean the constructor never sets, so it reads false until
     * setDoValidation(true) is called.
     */
    private boolean doValidation;

    @Inject
    public ListUserNotificationsByRecipientContext(@Assisted List<UserNotification> expected) throws Exception {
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

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public boolean isDoValidation() {
        return doValidation;
    }

    public void setDoValidation(boolean doValidation) {
        this.doValidation = doValidation;
    }
}
