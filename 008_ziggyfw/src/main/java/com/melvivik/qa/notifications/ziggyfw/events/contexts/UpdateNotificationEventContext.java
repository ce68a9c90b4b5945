/*
 * Describes a PUT for a notification event that expects HTTP 200. A new expiration date is held as
 * a JSON object, next to the expected event from the factory call and a returned event that a
 * caller sets later.
 */
package com.melvivik.qa.notifications.ziggyfw.events.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

import org.json.simple.JSONObject;

public class UpdateNotificationEventContext extends NotificationsContext {
    private Event expectedEvent;
    private Event returnedEvent;
    private JSONObject expirationDate;

    /**
     * Both arguments come from the factory call. Because their types differ, Guice's assisted
     * injection can tell them apart without naming them.
     */
    @Inject
    public UpdateNotificationEventContext(@Assisted JSONObject expirationDate, @Assisted Event expectedEvent)
            throws Exception {
        setExpirationDate(expirationDate);
        setExpectedEvent(expectedEvent);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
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

    public JSONObject getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(JSONObject expirationDate) {
        this.expirationDate = expirationDate;
    }
}
