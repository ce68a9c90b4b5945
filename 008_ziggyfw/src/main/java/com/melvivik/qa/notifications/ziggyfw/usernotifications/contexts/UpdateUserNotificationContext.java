/*
 * Holds a PUT that sends a modified user notification, with slots for the returned notification
 * and a URL string. The assisted constructor stores the modified notification, expects HTTP 200
 * and sets PUT.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

public class UpdateUserNotificationContext extends NotificationsContext {

    /**
     * Given at construction, and the setter can replace it before the request is built.
     */
    private UserNotification modifiedUserNotification;
    private UserNotification returnedUserNotification;
    /**
     * The constructor leaves this unset, so it is null until setUrl is called.
     */
    private String url;

    @Inject
    public UpdateUserNotificationContext(@Assisted UserNotification modifiedUserNotification) throws Exception {
        setModifiedUserNotification(modifiedUserNotification);
        this.setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }

    public UserNotification getModifiedUserNotification() {
        return modifiedUserNotification;
    }

    public void setModifiedUserNotification(UserNotification modifiedUserNotification) {
        this.modifiedUserNotification = modifiedUserNotification;
    }

    public UserNotification getReturnedUserNotification() {
        return returnedUserNotification;
    }

    public void setReturnedUserNotification(UserNotification returnedUserNotification) {
        this.returnedUserNotification = returnedUserNotification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
