/*
 * Exercises notifications for aggregation end to end in two tests that share one context factory.
 * The first builds five notifications through the put helper. It then checks reads, a time-window
 * list, processing by recipient and product and by process time, the history of the processed
 * aggregation, a delete by id and an undo, in that order, since each step depends on data left by
 * the ones before. The second checks that the alternate-id path of read and delete is derived from
 * the interval on each run, and that a read of an empty aggregated notification throws.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications;

import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationByProcessTimeContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ListAggregatedNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationByProductContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.UpdateAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.Notification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.DeleteAggregatedNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.DeleteUserNotificationForAggregationByProcessTimeExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.DeleteUserNotificationForAggregationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ListAggregatedNotificationsByQueryExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadAggregatedNotificationByProductExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadAggregatedNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadHistoryUserNotificationForAggregationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.UpdateAggregatedNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Notifications for aggregation through the factory and the execution drivers: put, read, the
 * lists by product and recipient and by time, processing by recipient and by process time into the
 * history, delete by id, and undo of a put.
 */
public class AggregatedNotificationsTest extends NotificationsStandInTest {

    /**
     * Resolved once per test instance through the inherited get, at construction time.
     */
    private final NotificationsContextFactory factory = get(NotificationsContextFactory.class);

    @Test
    public void notificationsAreAggregatedListedProcessedIntoHistoryDeletedAndUndone() throws Exception {
        // Only commands pushed here are reverted at the end, and just one put uses it.
        CommandStack history = new CommandStack();
        // The first two puts share recipient-1 and the daily interval, so they land in one
        // aggregation. The first result is discarded, and the second is expected to hold both
        // notifications.
        put("recipient-1", "daily", "2030-01-01T10:00:00.000Z", "event-1", null);
        AggregatedNotification daily = put("recipient-1", "daily", "2030-01-01T10:00:00.000Z", "event-2", null);
        AggregatedNotification hourly = put("recipient-2", "hourly", "2030-01-02T10:00:00.000Z", "event-3", null);
        AggregatedNotification weekly = put("recipient-3", "weekly", "2030-01-03T10:00:00.000Z", "event-4", null);
        // This is the only put given the history, so the final undo reverts just this one.
        put("recipient-4", "weekly", "2030-01-04T10:00:00.000Z", "event-5", history);
        Assert.assertEquals(daily.getNotifications().size(), 2);

        ReadAggregatedNotificationContext read = factory.getReadAggregatedNotificationContext(daily);
        read.setAuthorizationToken(TOKEN);
        get(ReadAggregatedNotificationExecutionDriver.class).execute(read);
        // Reads the daily aggregation again, now keyed by product-A and recipient-1.
        ReadAggregatedNotificationByProductContext byProduct = factory.getReadAggregatedNotificationByProductContext(daily);
        byProduct.setAuthorizationToken(TOKEN);
        byProduct.setProductType("product-A");
        byProduct.setRecipientId("recipient-1");
        get(ReadAggregatedNotificationByProductExecutionDriver.class).execute(byProduct);
        // The window runs from the start to the middle of the day of the hourly runtime. The daily
        // and weekly runtimes lie a day to either side and fall outside, so only the hourly
        // aggregation is expected.
        Assert.assertEquals(listByTime(List.of(hourly), "2030-01-02T00:00:00.000Z", "2030-01-02T12:00:00.000Z").size(), 1);

        // Processes recipient-1's product-A notifications; the aggregation this returns is reused
        // below to read the history.
        DeleteUserNotificationForAggregationContext byRecipient = factory.getDeleteUserNotificationForAggregationContext();
        byRecipient.setAuthorizationToken(TOKEN);
        byRecipient.setRecipientId("recipient-1");
        byRecipient.setProductType("product-A");
        get(DeleteUserNotificationForAggregationExecutionDriver.class).execute(byRecipient);
        DeleteUserNotificationForAggregationByProcessTimeContext byProcessTime = factory.getDeleteUserNotificationForAggregationByProcessTimeContext();
        byProcessTime.setAuthorizationToken(TOKEN);
        byProcessTime.setProcessTime("2030-01-02T10:00:00.000Z");
        get(DeleteUserNotificationForAggregationByProcessTimeExecutionDriver.class).execute(byProcessTime);
        ReadHistoryUserNotificationForAggregationContext processed =
                factory.getReadHistoryUserNotificationForAggregationContext(byRecipient.getReturnedAggregatedNotification());
        processed.setAuthorizationToken(TOKEN);
        get(ReadHistoryUserNotificationForAggregationExecutionDriver.class).execute(processed);
        Assert.assertEquals(processed.getReturnedAggregatedNotification().getNotifications().size(), 2);

        DeleteAggregatedNotificationContext byId = factory.getDeleteAggregatedNotificationContext(weekly);
        byId.setAuthorizationToken(TOKEN);
        // Switches the delete to the id path for the weekly aggregation; the second test covers
        // the other path, which is built from the interval.
        byId.setDeleteById(true);
        get(DeleteAggregatedNotificationExecutionDriver.class).execute(byId);
        // This runs after the id delete, so the list that follows sees the state after both.
        history.undoAll(true);
        // By now each of the four aggregations has been hit by a processing, the id delete or the
        // undo, and none is expected to remain.
        Assert.assertEquals(listByTime(new ArrayList<>(), null, null).size(), 0);
    }

    /** Puts one notification of product-A into the aggregation of its recipient and interval. */
    private AggregatedNotification put(String recipientId, String interval, String runtime, String eventId, CommandStack history) throws Exception {
        Notification notification = new Notification();
        notification.setRecipientId(recipientId);
        notification.setInterval(interval);
        notification.setRuntime(runtime);
        notification.setEventId(eventId);
        // Product, app, event type and channel are fixed, so the notifications differ only in
        // recipient, interval, runtime and event id.
        notification.setProductType("product-A");
        notification.setAppType("app-A");
        notification.setEventType("event-type-A");
        notification.setChannel("email");
        // The keys derive from the recipient: recipient-1 gives aggregation-recipient-1 and
        // grouping-recipient-1, so both recipient-1 puts carry the same keys.
        notification.setAggregationKey("aggregation-" + recipientId);
        notification.setGroupingKey("grouping-" + recipientId);
        UpdateAggregatedNotificationContext context = factory.getUpdateAggregatedNotificationContext(notification);
        context.setAuthorizationToken(TOKEN);
        // The driver returns the command for this put. It is pushed only when a history is given;
        // with null it is dropped.
        Command<UpdateAggregatedNotificationContext> command = get(UpdateAggregatedNotificationExecutionDriver.class).execute(context);
        if (history != null) {
            history.push(command);
        }
        return context.getReturnedAggregatedNotification();
    }

    private List<AggregatedNotification> listByTime(List<AggregatedNotification> expected, String after, String before) throws Exception {
        // The expected list is copied into a fresh ArrayList, so the context never holds the
        // immutable List.of instance a caller may pass.
        ListAggregatedNotificationsByQueryContext context = factory.getListAggregatedNotificationsByQueryContext(new ArrayList<>(expected));
        context.setAuthorizationToken(TOKEN);
        context.setStartDate(after);
        context.setEndDate(before);
        get(ListAggregatedNotificationsByQueryExecutionDriver.class).execute(context);
        return context.getReturnedItems();
    }

    @Test
    public void altIdIsBuiltAfreshForEachExecutionAndRequired() throws Exception {
        // One driver instance of each kind serves both loop rounds, so a path left over from the
        // first round would show in the second.
        ReadAggregatedNotificationExecutionDriver readDriver = get(ReadAggregatedNotificationExecutionDriver.class);
        DeleteAggregatedNotificationExecutionDriver deleteDriver = get(DeleteAggregatedNotificationExecutionDriver.class);
        for (String interval : List.of("daily", "hourly")) {
            AggregatedNotification byInterval = new AggregatedNotification();
            byInterval.setInterval(interval);
            ReadAggregatedNotificationContext read = factory.getReadAggregatedNotificationContext(byInterval);
            read.setAuthorizationToken(TOKEN);
            // 404 is expected here because only the request path is under test.
            read.setExpectedHttpResponseCode(404);
            readDriver.execute(read);
            DeleteAggregatedNotificationContext delete = factory.getDeleteAggregatedNotificationContext(byInterval);
            delete.setAuthorizationToken(TOKEN);
            delete.setExpectedHttpResponseCode(404);
            deleteDriver.execute(delete);
            // Example: for hourly the path must be /notificationsforaggregation/altid:hourly,
            // which shows the daily value from the first round was replaced.
            Assert.assertEquals(read.getRequestPath(), "/notificationsforaggregation/altid:" + interval);
            Assert.assertEquals(delete.getRequestPath(), "/notificationsforaggregation/altid:" + interval);
        }

        // With no interval and no id there is nothing to build a path from, and the driver is
        // expected to throw.
        ReadAggregatedNotificationContext neither = factory.getReadAggregatedNotificationContext(new AggregatedNotification());
        neither.setAuthorizationToken(TOKEN);
        Assert.expectThrows(Exception.class, () -> get(ReadAggregatedNotificationExecutionDriver.class).execute(neither));
    }
}
