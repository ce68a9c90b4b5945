/*
 * Describes a GET that reads one notification event and expects HTTP 200. It keeps the expected
 * event from the factory call beside a returned event and a URL. The constructor sets neither of
 * those two, so they stay null until a caller sets them.
 */
package com.melvivik.qa.notifications.ziggyfw.events.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

public class ReadNotificationEventContext extends NotificationsContext {
    private Event returnedEvent;
    private Event expectedEvent;
    private String url;

    /**
     * The expected event is stored as given, not copied, so later changes to it by the caller show
     * here.
     */
    @Inject
    public ReadNotificationEventContext(@Assisted Event expectedEvent) throws Exception {
        setExpectedEvent(expectedEvent);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public Event getReturnedEvent() {
        return returnedEvent;
    }

    public void setReturnedEvent(Event returnedEvent) {
        this.returnedEvent = returnedEvent;
    }

    public Event getExpectedEvent() {
        return expectedEvent;
    }

    public void setExpectedEvent(Event expectedEvent) {
        this.expectedEvent = expectedEvent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
