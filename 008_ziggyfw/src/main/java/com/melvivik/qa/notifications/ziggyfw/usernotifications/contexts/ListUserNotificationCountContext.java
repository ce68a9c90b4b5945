/*
 * Carries a GET for a user notification count, along with the count expected and the count
 * returned. Guice builds it with an assisted expected count and an assisted filter list, and the
 * constructor stores both, expects HTTP 200 and sets GET. The expected and returned counts are
 * held side by side so a later step can compare them. The returned count and both date strings
 * stay null until a caller sets them.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotificationCount;

import java.util.List;

public class ListUserNotificationCountContext extends NotificationsListContext<UserNotificationCount> {

    /**
     * Given at construction, while returnedUserNotificationCount stays null until the answer is
     * stored through its setter.
     */
    private UserNotificationCount expectedUserNotificationCount;
    private UserNotificationCount returnedUserNotificationCount;
    /**
     * Both date bounds are plain strings with no parsing or format check here, so their format is
     * whatever the caller writes.
     */
    private String afterDate;
    private String beforeDate;

    @Inject
    public ListUserNotificationCountContext(@Assisted final UserNotificationCount expectedUserNotificationCount,
            @Assisted final List<Filter> filters) throws Exception {
        // The filters come from the assisted argument and are handed straight to the list base
        // class, with no copy or check here.
        setFilters(filters);
        this.setExpectedUserNotificationCount(expectedUserNotificationCount);
        this.setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public UserNotificationCount getExpectedUserNotificationCount() {
        return expectedUserNotificationCount;
    }

    public void setExpectedUserNotificationCount(UserNotificationCount expectedUserNotificationCount) {
        this.expectedUserNotificationCount = expectedUserNotificationCount;
    }

    public UserNotificationCount getReturnedUserNotificationCount() {
        return returnedUserNotificationCount;
    }

    public void setReturnedUserNotificationCount(UserNotificationCount returnedUserNotificationCount) {
        this.returnedUserNotificationCount = returnedUserNotificationCount;
    }

    public String getAfterDate() {
        return afterDate;
    }

    public void setAfterDate(String afterDate) {
        this.afterDate = afterDate;
    }

    public String getBeforeDate() {
        return beforeDate;
    }

    public void setBeforeDate(String beforeDate) {
        this.beforeDate = beforeDate;
    }
}
