package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

/**
 * Context for a PUT that sets the status (e.g. "read") of the user notification with the given
 * id, expecting 200. It keeps the notification returned.
 */
public class UpdateUserNotificationStatusContext extends NotificationsContext {

    /**
     * Null until set, because the constructor receives no arguments.
     */
    private String id;
    private String status;
    private UserNotification returnedUserNotification;

    @Inject
    public UpdateUserNotificationStatusContext() throws Exception {
        this.setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserNotification getReturnedUserNotification() {
        return returnedUserNotification;
    }

    public void setReturnedUserNotification(UserNotification returnedUserNotification) {
        this.returnedUserNotification = returnedUserNotification;
    }
}
