/*
 * Describes a filtered GET of user notifications and the list it should return. The assisted
 * constructor stores the filters and the expected list, turns the size check on, expects HTTP 200
 * and sets GET. The recipient id and the ignored status start null and are set afterwards by the
 * code that prepares the call.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.Status;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.List;

public class ListUserNotificationsByFilterContext extends NotificationsListContext<UserNotification> {

    private List<UserNotification> expectedUserNotification;
    private String recipientId;
    private Status ignoreStatus;
    /**
     * This is a Boolean object, so setCheckSize(null) is accepted and isCheckSize then returns
     * null, and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean checkSize;

    @Inject
    public ListUserNotificationsByFilterContext(@Assisted final List<UserNotification> expectedUserNotification, @Assisted final List<Filter> filters) throws Exception {
        setFilters(filters);
        // The size check starts as true here, so a caller that does not want it calls
        // setCheckSize(false).
        setCheckSize(true);
        setExpectedUserNotification(expectedUserNotification);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");

    }

    public List<UserNotification> getExpectedUserNotification() {
        return expectedUserNotification;
    }

    public void setExpectedUserNotification(List<UserNotification> expectedUserNotification) {
        this.expectedUserNotification = expectedUserNotification;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public Status getIgnoreStatus() {
        return ignoreStatus;
    }

    public void setIgnoreStatus(Status ignoreStatus) {
        this.ignoreStatus = ignoreStatus;
    }

    public Boolean isCheckSize() {
        return checkSize;
    }

    public void setCheckSize(Boolean checkSize) {
        this.checkSize = checkSize;
    }
}
