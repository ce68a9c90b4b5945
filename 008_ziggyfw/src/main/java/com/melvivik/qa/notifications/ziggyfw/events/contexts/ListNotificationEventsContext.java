/*
 * Describes a GET request for a list of notification events, expecting HTTP 200, and keeps the
 * events the caller expects to see. The class is marked deprecated.
 */
package com.melvivik.qa.notifications.ziggyfw.events.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

import java.util.List;

@Deprecated
public class ListNotificationEventsContext extends NotificationsListContext<Event> {
    private List<Event> expectedEvents;

    /**
     * The expected list comes from the factory call and is stored as given, without copying, so
     * later changes by the caller show here.
     */
    @Inject
    public ListNotificationEventsContext(@Assisted List<Event> expectedEvents) throws Exception {
        setExpectedEvents(expectedEvents);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }


    public List<Event> getExpectedEvents() {
        return expectedEvents;
    }

    public void setExpectedEvents(List<Event> expectedEvents) {
        this.expectedEvents = expectedEvents;
    }



}
