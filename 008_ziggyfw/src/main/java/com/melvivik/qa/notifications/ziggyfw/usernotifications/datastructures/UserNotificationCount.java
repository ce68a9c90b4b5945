package com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures;

/**
 * Body of the user notification counts endpoint: the number of notifications that match the
 * filters and dates of the request.
 */
public class UserNotificationCount {

    private Long count;

    public UserNotificationCount() {
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
