package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.text;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The delivery status callbacks of the notifications service. A provider posts SNS-style
 * messages (PascalCase keys) for a channel: a SubscriptionConfirmation records the provider
 * subscription of that channel, and a Notification whose Message is an SES event
 * ({"eventType":"Delivery","mail":{"tags":{"userNotificationId":["id"]}},"click":{"link":...}})
 * becomes a system status of that user notification, listed by the notification's eventId.
 */
public class NotificationStatusesResource implements NotificationsResource {

    static final String STATUSES = "notificationssystemstatuses";
    static final String SUBSCRIPTIONS = "providersubscriptions";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/notificationstatuses/providers/{provider}/channels/{channel}", (ex, params) -> {
            JsonNode message = server.body(ex);
            String provider = params.get("provider");
            String channel = params.get("channel");
            if ("SubscriptionConfirmation".equals(text(message, "Type"))) {
                String callback = server.link("/notificationstatuses/providers/" + provider + "/channels/" + channel);
                if (store.list(SUBSCRIPTIONS, item -> is(item, "subscriptionURL", callback)).isEmpty()) {
                    store.create(SUBSCRIPTIONS, JsonNodeFactory.instance.objectNode().put("subscriptionURL", callback)
                            .put("provider", provider).put("channel", channel), "/notificationstatuses/subscriptions");
                }
                server.noContent(ex);
                return;
            }
            if (!"Notification".equals(text(message, "Type")) || text(message, "Message") == null) {
                server.error(ex, 400, "Expected a SubscriptionConfirmation or a Notification with a Message");
                return;
            }
            JsonNode event = JSON.readTree(text(message, "Message"));
            String userNotificationId = event.path("mail").path("tags").path("userNotificationId").path(0).asText(null);
            ObjectNode notification = userNotificationId == null ? null : store.get(UserNotificationsResource.COLLECTION, userNotificationId);
            if (notification == null) {
                server.error(ex, 404, "No user notification " + userNotificationId);
                return;
            }
            ObjectNode status = JsonNodeFactory.instance.objectNode();
            status.put("channel", channel);
            status.put("deliveryProvider", provider);
            status.put("userNotificationId", userNotificationId);
            status.put("eventId", text(notification, "eventId"));
            status.putArray("recipientIds").add(text(notification, "recipientId"));
            status.put("status", event.hasNonNull("eventType") ? text(event, "eventType") : text(event, "notificationType"));
            status.put("statusChangeDate", text(message, "Timestamp") != null ? text(message, "Timestamp")
                    : ZonedDateTime.now(ZoneOffset.UTC).format(TIMESTAMP));
            status.put("productType", text(notification, "productType"));
            status.put("appType", text(notification, "appType"));
            status.put("eventType", text(notification, "eventType"));
            if (event.path("click").hasNonNull("link")) {
                status.put("linkClicked", event.path("click").path("link").asText());
            }
            store.create(STATUSES, status, "/notificationstatuses");
            server.noContent(ex);
        });
        server.route("GET", "/notificationstatuses/events/{eventId}", (ex, params) ->
                NotificationsRequests.list(server, ex, STATUSES, store.list(STATUSES, item -> is(item, "eventId", params.get("eventId")))));
        server.route("GET", "/notificationstatuses/providers/{provider}/channels/{channel}/subscriptions", (ex, params) ->
                NotificationsRequests.list(server, ex, SUBSCRIPTIONS, store.list(SUBSCRIPTIONS, item -> is(item, "provider", params.get("provider"))
                        && is(item, "channel", params.get("channel")))));
    }
}
