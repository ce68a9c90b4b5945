package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.UUID;

/**
 * The user events of the notifications service: create (the service assigns the eventId), read,
 * update, delete, the filtered list, and an event of one recipient with its notification status.
 */
public class UserEventsResource implements NotificationsResource {

    static final String COLLECTION = "userevents";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/userevents", (ex, params) -> {
            ObjectNode body = (ObjectNode) server.body(ex);
            if (!body.hasNonNull("eventId")) {
                body.put("eventId", UUID.randomUUID().toString());
            }
            NotificationsRequests.created(ex, store.create(COLLECTION, body, "/userevents"));
        });
        server.route("GET", "/userevents", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, NotificationsRequests.filters(ex))));
        NotificationsRequests.itemRoutes(server, COLLECTION, "/userevents", 200);

        // The event as the recipient got it: a status posted with the event is kept, otherwise
        // the service reports it delivered.
        server.route("GET", "/userevents/events/{eventId}/recipients/{recipientId}", (ex, params) -> {
            List<ObjectNode> events = store.list(COLLECTION, item -> is(item, "eventId", params.get("eventId"))
                    && is(item, "recipientId", params.get("recipientId")));
            if (events.isEmpty()) {
                server.error(ex, 404, "No event " + params.get("eventId") + " for " + params.get("recipientId"));
                return;
            }
            ObjectNode event = events.get(0);
            if (!event.hasNonNull("notificationStatus")) {
                event.putObject("notificationStatus").put("statusType", "DELIVERED").put("eventId", params.get("eventId"));
            }
            ex.respondJson(200, event);
        });
    }
}
