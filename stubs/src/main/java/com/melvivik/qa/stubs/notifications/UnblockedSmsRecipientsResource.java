package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;

/**
 * The unblocked SMS recipients of the notifications service: records of when a recipient was
 * last unblocked and may next be unblocked, added, listed by recipient and deleted by id.
 */
public class UnblockedSmsRecipientsResource implements NotificationsResource {

    static final String COLLECTION = "unblockedsmsrecipients";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/unblockedsmsrecipients", (ex, params) ->
                NotificationsRequests.created(ex, store.create(COLLECTION, server.body(ex), "/unblockedsmsrecipients")));
        server.route("GET", "/unblockedsmsrecipients/{recipientId}", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> is(item, "recipientId", params.get("recipientId")))));
        server.route("DELETE", "/unblockedsmsrecipients/{id}", (ex, params) -> {
            if (store.delete(COLLECTION, params.get("id"))) {
                server.noContent(ex);
            } else {
                server.error(ex, 404, "No unblocked SMS recipient with id " + params.get("id"));
            }
        });
    }
}
