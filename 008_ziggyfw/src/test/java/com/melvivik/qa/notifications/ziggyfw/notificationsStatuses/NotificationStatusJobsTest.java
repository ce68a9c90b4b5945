/*
 * Posts provider messages through NotificationStatusHelper and reads back what the
 * NotificationsServer made of them. Each read must throw ValidationException when an expected
 * entry has no match or differs. A last test registers extra server routes that embed a single
 * object where a list is usual, and points each read context at them with setRequestPath. delivery
 * and message build the fixed values the tests compare against.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ListProviderSubscriptionContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ReadNotificationSystemStatusesContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationSystemStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.ProviderSubscription;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers.ListProviderSubscriptionExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers.ReadNotificationSystemStatusesExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.helpers.NotificationStatusHelper;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.helpers.UserNotificationsHelper;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The notification status jobs of NotificationStatusHelper against the notifications stand-in:
 * a provider's delivery message becomes a system status of the notification's event, and its
 * subscription confirmation a provider subscription.
 */
public class NotificationStatusJobsTest extends NotificationsStandInTest {

    @Test
    public void deliveryMessageBecomesASystemStatusOfTheEvent() throws Exception {
        // The user notification is created with null for the command stack, so nothing is undone.
        // Its id, event and recipient feed the expected status.
        UserNotification notification = UserNotificationsHelper.createRandomUserNotificationEvent(TOKEN, null);
        // The message text is JSON whose mail.tags.userNotificationId array holds the notification
        // id, which ties the delivery to that notification. Its eventType of Delivery matches the
        // status that delivery() expects.
        NotificationStatus message = message("Notification",
                "{\"eventType\":\"Delivery\",\"mail\":{\"tags\":{\"userNotificationId\":[\"" + notification.getId() + "\"]}}}");
        // Provider ses and channel email match the fixed provider and channel in delivery(), and
        // the post is expected to answer 204.
        NotificationStatusHelper.createNotificationStatus(TOKEN, null, message, 204, "ses", "email");

        NotificationSystemStatus expected = delivery(notification.getId(), notification.getEventId(), notification.getProductType(),
                notification.getAppType(), notification.getEventType());
        // Recipient ids are added after construction, because delivery() sets none.
        expected.getRecipientIds().add(notification.getRecipientId());
        List<NotificationSystemStatus> statuses = NotificationStatusHelper.readNotificationSystemStatuses(TOKEN, new ArrayList<>(List.of(expected)), 200);

        Assert.assertEquals(statuses.size(), 1);
        // The status change date is the message timestamp, 2024-05-01T10:00:00.000Z, set in
        // message().
        Assert.assertEquals(statuses.get(0).getStatusChangeDate(), message.getTimestamp());
        // With true passed, validateEquals must throw against the hand-built status, even though
        // the read above passed with it.
        Assert.assertThrows(ValidationException.class, () -> statuses.get(0).validateEquals(expected, true));

        // A copy of the expected status with status Open was never posted, so reading with both of
        // them expected must throw.
        NotificationSystemStatus neverPosted = new NotificationSystemStatus(expected);
        neverPosted.setStatus("Open");
        Assert.assertThrows(ValidationException.class, () ->
                NotificationStatusHelper.readNotificationSystemStatuses(TOKEN, new ArrayList<>(List.of(expected, neverPosted)), 200));
    }

    @Test
    public void subscriptionConfirmationIsListedAsAProviderSubscription() throws Exception {
        // A SubscriptionConfirmation posted for provider ses and channel sms must be listed as
        // that provider's sms subscription.
        NotificationStatusHelper.createNotificationStatus(TOKEN, null, message("SubscriptionConfirmation", "confirm"), 204, "ses", "sms");

        ProviderSubscription expected = new ProviderSubscription();
        expected.setProvider("ses");
        expected.setChannel("sms");
        // The expected callback URL is the server's own link for the provider and channel path.
        expected.setSubscriptionURL(server.link("/notificationstatuses/providers/ses/channels/sms"));
        List<ProviderSubscription> subscriptions = NotificationStatusHelper.listProviderSubscriptions(TOKEN, new ArrayList<>(List.of(expected)), "ses", "sms");

        Assert.assertEquals(subscriptions.size(), 1);

        // No test here confirms ses on email, so adding it to the expected list must make the
        // listing throw.
        ProviderSubscription neverConfirmed = new ProviderSubscription();
        neverConfirmed.setProvider("ses");
        neverConfirmed.setChannel("email");
        neverConfirmed.setSubscriptionURL(server.link("/notificationstatuses/providers/ses/channels/email"));
        Assert.assertThrows(ValidationException.class, () ->
                NotificationStatusHelper.listProviderSubscriptions(TOKEN, new ArrayList<>(List.of(expected, neverConfirmed)), "ses", "sms"));
    }

    @Test
    public void listedSubscriptionThatDiffersFromTheExpectedOneFails() throws Exception {
        NotificationStatusHelper.createNotificationStatus(TOKEN, null, message("SubscriptionConfirmation", "confirm"), 204, "ses", "inbrowser");

        ProviderSubscription expected = new ProviderSubscription();
        expected.setProvider("ses");
        expected.setChannel("inbrowser");
        // Everything matches the posted confirmation except the URL, so the throw shows that the
        // listing compares subscription URLs.
        expected.setSubscriptionURL("http://elsewhere.example/callback");
        Assert.assertThrows(ValidationException.class, () ->
                NotificationStatusHelper.listProviderSubscriptions(TOKEN, new ArrayList<>(List.of(expected)), "ses", "inbrowser"));
    }

    @Test
    public void answersHoldingOneObjectInsteadOfAnArrayAreKept() throws Exception {
        NotificationsContextFactory factory = get(NotificationsContextFactory.class);
        ObjectMapper json = new ObjectMapper();
        // Holds the shared id and timestamp fields, without braces, which are spliced into both
        // served objects below.
        String item = "\"id\":\"1\",\"createdAt\":\"2024-05-01T10:00:00.000Z\",\"updatedAt\":\"2024-05-01T10:00:00.000Z\"";
        // Each route answers 200 with _embedded holding one object instead of an array, parsed by
        // Jackson from the literal text.
        server.route("GET", "/lone/statuses", (ex, params) -> ex.respondJson(200, json.readTree(
                "{\"_embedded\":{\"notificationssystemstatuses\":{" + item + ",\"channel\":\"email\",\"deliveryProvider\":\"ses\","
                        + "\"userNotificationId\":\"n1\",\"eventId\":\"e1\",\"recipientIds\":[\"r1\"],\"status\":\"Delivery\","
                        + "\"statusChangeDate\":\"2024-05-01T10:00:00.000Z\",\"productType\":\"p\",\"appType\":\"a\",\"eventType\":\"e\"}},"
                        + "\"_links\":{\"self\":{\"href\":\"http://localhost/lone/statuses\"}}}")));
        server.route("GET", "/lone/subscriptions", (ex, params) -> ex.respondJson(200, json.readTree(
                "{\"_embedded\":{\"providersubscriptions\":{" + item + ",\"subscriptionURL\":\"http://localhost/callback\","
                        + "\"provider\":\"ses\",\"channel\":\"email\"}},\"_links\":{\"self\":{\"href\":\"http://localhost/lone/subscriptions\"}}}")));

        ReadNotificationSystemStatusesContext statuses = factory.getReadNotificationStatusContext(
                new ArrayList<>(List.of(delivery("n1", "e1", "p", "a", "e"))));
        statuses.setAuthorizationToken(TOKEN);
        // The request path sends the read to the extra route instead of the usual statuses path.
        statuses.setRequestPath("/lone/statuses");
        get(ReadNotificationSystemStatusesExecutionDriver.class).execute(statuses);
        // An eventId of "e1" shows that the single embedded object was kept as one list entry.
        Assert.assertEquals(statuses.getReturnedNotificationSystemStatuses().get(0).getEventId(), "e1");

        ProviderSubscription lone = new ProviderSubscription();
        lone.setProvider("ses");
        lone.setChannel("email");
        lone.setSubscriptionURL("http://localhost/callback");
        ListProviderSubscriptionContext subscriptions = factory.getListProviderSubscriptionContext(new ArrayList<>(List.of(lone)));
        subscriptions.setAuthorizationToken(TOKEN);
        // The subscriptions read is redirected the same way.
        subscriptions.setRequestPath("/lone/subscriptions");
        get(ListProviderSubscriptionExecutionDriver.class).execute(subscriptions);
        Assert.assertEquals(subscriptions.getReturnedProviderSubscriptions().get(0).getProvider(), "ses");
    }

    /**
     * Builds an expected status for channel email, provider ses and status Delivery. These are the
     * values used by the delivery test and by the served object above.
     */
    private static NotificationSystemStatus delivery(String userNotificationId, String eventId, String product, String app, String event) {
        NotificationSystemStatus status = new NotificationSystemStatus();
        status.setChannel("email");
        status.setDeliveryProvider("ses");
        status.setStatus("Delivery");
        status.setUserNotificationId(userNotificationId);
        status.setEventId(eventId);
        status.setProductType(product);
        status.setAppType(app);
        status.setEventType(event);
        return status;
    }

    /**
     * Builds a provider message with a fixed message id, topic and timestamp. Only the type and
     * the message text vary between tests.
     */
    private static NotificationStatus message(String type, String text) {
        NotificationStatus message = new NotificationStatus();
        message.setType(type);
        message.setMessageId("QTST-message");
        message.setTopicArn("arn:stub:sns:ses-events");
        message.setMessage(text);
        message.setTimestamp("2024-05-01T10:00:00.000Z");
        return message;
    }
}
