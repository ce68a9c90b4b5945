/*
 * Holds the settings for a DELETE of one user notification. Guice builds it with the notification
 * as the assisted argument, and the constructor stores that notification, sets the method to
 * DELETE and expects HTTP 204 with no response content type.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

public class DeleteUserNotificationContext extends NotificationsContext {

    private UserNotification userNotification;

    @Inject
    public DeleteUserNotificationContext(@Assisted UserNotification userNotification) throws Exception {
        setUserNotification(userNotification);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        // The expected content type is null because a 204 No Content answer has no body, so there
        // is no content type to check.
        setExpectedResponseContentType(null);

    }

    public UserNotification getUserNotification() {
        return userNotification;
    }

    public void setUserNotification(UserNotification userNotification) {
        this.userNotification = userNotification;
    }

}
