/*
 * Holds a PUT on user notifications chosen by filters, with the expected list and an event id. The
 * assisted constructor stores the filters and the expected list, turns the size check on, expects
 * HTTP 200 and sets PUT. The event id starts null.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.List;

public class UpdateUserNotificationsListByFilterContext extends NotificationsListContext<UserNotification> {

    private List<UserNotification> expectedUserNotification;
    private String eventId;
    /**
     * This is a Boolean object, so it can be set to null. isCheckSize then returns null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    private Boolean checkSize;

    @Inject
    public UpdateUserNotificationsListByFilterContext(@Assisted List<UserNotification> expectedUserNotification, @Assisted List<Filter> filters) throws Exception {
        setFilters(filters);
        // The size check starts as true here, and a caller turns it off with setCheckSize(false).
        setCheckSize(true);
        setExpectedUserNotification(expectedUserNotification);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }

    public List<UserNotification> getExpectedUserNotification() {
        return expectedUserNotification;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExpectedUserNotification(List<UserNotification> expectedUserNotification) {
        this.expectedUserNotification = expectedUserNotification;
    }

    public Boolean isCheckSize() {
        return checkSize;
    }

    public void setCheckSize(Boolean checkSize) {
        this.checkSize = checkSize;
    }

}
