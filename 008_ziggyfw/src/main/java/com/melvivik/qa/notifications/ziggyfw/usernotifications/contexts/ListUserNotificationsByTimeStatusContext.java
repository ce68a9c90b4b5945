/*
 * Holds a GET that lists user notifications, carrying the expected list, a slot for the returned
 * list and four string parameters. The assisted constructor stores the expected list and sets the
 * method to GET.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.List;

public class ListUserNotificationsByTimeStatusContext extends NotificationsListContext<UserNotification> {

    private List<UserNotification> returnedUserNotifications;
    private List<UserNotification> expectedUserNotifications;

    private String dateSince;
    /**
     * The read flag is a String rather than a boolean, so values such as "true", "false" or null
     * are carried as text with no check here.
     */
    private String isRead;
    private String recipient;
    private String notificationType;

    @Inject
    public ListUserNotificationsByTimeStatusContext(@Assisted List<UserNotification> expected) throws Exception {
        setExpectedUserNotifications(expected);
        // Unlike the other list contexts here, no expected HTTP response code is set, so it keeps
        // what the base context gives it. A caller that wants 200 checked calls
        // setExpectedHttpResponseCode.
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

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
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

}
