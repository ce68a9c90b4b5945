package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Notification events of the notifications service: create (accepted, with a Location header; an
 * event sent from an email address gets the display name stored for that from-address, else the
 * address itself), read, update (the fields sent are merged in), delete and list (key "events").
 */
public class EventsResource implements NotificationsResource {

    private static final String COLLECTION = "events";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("POST", "/events", (ex, p) -> {
            ObjectNode event = (ObjectNode) server.body(ex);
            String fromAddress = event.path("fromEmailAddress").asText(null);
            if (fromAddress != null && !event.hasNonNull("displayName")) {
                ObjectNode stored = EmailFromAddressResource.findByAddress(store, fromAddress);
                event.put("displayName", stored != null ? stored.path("displayName").asText(fromAddress) : fromAddress);
            }
            ObjectNode created = store.create(COLLECTION, event, "/events");
            ex.raw.getResponseHeaders().set("Location", created.get("_links").get("self").get("href").asText());
            ex.respondJson(202, created);
        });
        server.route("GET", "/events", (ex, p) ->
                NotificationsRequests.list(server, ex, "events", store.list(COLLECTION, item -> true)));
        NotificationsRequests.itemRoutes(server, COLLECTION, "/events", 200);
    }
}
