/*
 * Describes a DELETE request for one notification event. The constructor fixes the method, expects
 * HTTP 204 and sets the expected response content type to null.
 */
package com.melvivik.qa.notifications.ziggyfw.events.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

public class DeleteNotificationEventContext extends NotificationsContext {
    private Event event;

    /**
     * Guice assisted injection: the event comes from the factory call, not from the injector.
     */
    @Inject
    public DeleteNotificationEventContext(@Assisted Event event) throws Exception {
        setEvent(event);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        setExpectedResponseContentType(null);
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
