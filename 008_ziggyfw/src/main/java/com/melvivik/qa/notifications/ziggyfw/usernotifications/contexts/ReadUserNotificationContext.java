/*
 * Holds a GET of one user notification with the expected value, the returned value and a URL
 * string. The assisted constructor stores the expected notification, expects HTTP 200 and sets
 * GET. The returned notification and the URL stay null until a caller sets them.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

public class ReadUserNotificationContext extends NotificationsContext {

    /**
     * Kept apart from expectedUserNotification so both can be held at once and compared after the
     * call.
     */
    private UserNotification returnedUserNotification;
    private UserNotification expectedUserNotification;
    private String url;

    @Inject
    public ReadUserNotificationContext(@Assisted UserNotification expectedNotification) throws Exception {
        this.setExpectedUserNotification(expectedNotification);
        this.setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public UserNotification getReturnedUserNotification() {
        return returnedUserNotification;
    }

    public void setReturnedUserNotification(UserNotification returnedUserNotification) {
        this.returnedUserNotification = returnedUserNotification;
    }

    public UserNotification getExpectedUserNotification() {
        return expectedUserNotification;
    }

    public void setExpectedUserNotification(UserNotification expectedUserNotification) {
        this.expectedUserNotification = expectedUserNotification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
