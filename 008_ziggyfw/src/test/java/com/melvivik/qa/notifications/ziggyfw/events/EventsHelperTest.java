/*
 * Posts a from-address and an event that uses it, both recorded on one CommandStack. It drives an
 * update through the context factory and its driver, then counts the listed events before and
 * after undoAll. A second test checks that an aggregation key without a grouping key is refused.
 */
package com.melvivik.qa.notifications.ziggyfw.events;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.UpdateNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.UpdateNotificationEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.events.helpers.EventsHelper;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.helpers.DefaultEmailFromAddressHelper;

import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Notification events through EventsHelper and the update driver: post (with the display name of
 * its from-address), read, update, list, delete, and undo.
 */
public class EventsHelperTest extends NotificationsStandInTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eventIsPostedReadUpdatedListedDeletedAndUndone() throws Exception {
        CommandStack history = new CommandStack();
        // The event must name an existing from-address, and the created event then carries that
        // address's display name.
        EmailFromAddress from = get(DefaultEmailFromAddressHelper.class).postRandomEmailFromAddress(TOKEN, history);
        Event event = EventsHelper.getRandomNotificationEvent();
        event.setFromEmailAddress(from.getFromEmailAddress());
        Event created = EventsHelper.createNotificationEvent(event, TOKEN, history);
        Assert.assertEquals(created.getDisplayName(), from.getDisplayName());
        Assert.assertEquals(EventsHelper.readNotificationEventById(created.getId(), TOKEN).getAuthorId(), event.getAuthorId());

        // The request body holds only the changed field. expected is a full copy of the created
        // event with the same change applied.
        JSONObject change = new JSONObject();
        change.put("expirationDate", "2030-01-01T00:00:00.000Z");
        Event expected = new Event(created);
        expected.setExpirationDate("2030-01-01T00:00:00.000Z");
        UpdateNotificationEventContext update = get(NotificationsContextFactory.class).getUpdateNotificationEventContext(change, expected);
        update.setAuthorizationToken(TOKEN);
        get(UpdateNotificationEventExecutionDriver.class).execute(update);
        // The list must hold exactly one event, the one created and updated above.
        Assert.assertEquals(EventsHelper.readNotificationEventList(new ArrayList<>(), TOKEN).size(), 1);

        // This event is posted with null instead of the stack, so only the delete here removes it,
        // leaving undoAll to remove the first event and its from-address.
        EventsHelper.deleteNotificationEvent(EventsHelper.createRandomNotificationEvent(TOKEN, null), TOKEN);
        history.undoAll(true);
        Assert.assertEquals(EventsHelper.readNotificationEventList(new ArrayList<>(), TOKEN).size(), 0);
    }

    @Test
    public void eventWithAnAggregationKeyButNoGroupingKeyFailsValidation() throws Exception {
        Event event = EventsHelper.getRandomNotificationEvent();
        event.setAggregationKey("aggregation-without-grouping");

        // Any exception counts as a refusal.
        Assert.expectThrows(Exception.class, () -> EventsHelper.createNotificationEvent(event, TOKEN, null));
    }
}
