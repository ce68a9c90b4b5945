package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Email from-addresses of the notifications service: create, read by id or by address, update,
 * delete, and the lists of all or of one owner (key "emailfromaddresses").
 */
public class EmailFromAddressResource implements NotificationsResource {

    /** The store collection; events read it for the display name of their from-address. */
    static final String COLLECTION = "emailfromaddress";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("POST", "/emailfromaddress", (ex, p) ->
                ex.respondJson(201, store.create(COLLECTION, server.body(ex), "/emailfromaddress")));
        server.route("GET", "/emailfromaddress", (ex, p) ->
                ResourceAnswers.list(server, ex, "emailfromaddresses", store.list(COLLECTION, item -> true)));
        server.route("GET", "/emailfromaddress/owner/{owner}", (ex, p) -> ResourceAnswers.list(server, ex, "emailfromaddresses",
                store.list(COLLECTION, item -> p.get("owner").equals(item.path("owner").asText()))));
        server.route("GET", "/emailfromaddress/address/{address}", (ex, p) ->
                ResourceAnswers.one(server, ex, findByAddress(store, p.get("address"))));
        server.route("GET", "/emailfromaddress/{id}", (ex, p) ->
                ResourceAnswers.one(server, ex, store.get(COLLECTION, p.get("id"))));
        server.route("PUT", "/emailfromaddress/{id}", (ex, p) ->
                ResourceAnswers.one(server, ex, store.update(COLLECTION, p.get("id"), server.body(ex))));
        server.route("DELETE", "/emailfromaddress/{id}", (ex, p) ->
                ResourceAnswers.deleted(server, ex, store.delete(COLLECTION, p.get("id"))));
    }

    /** @return the stored from-address with that address (case-insensitive), or null */
    static ObjectNode findByAddress(NotificationsStore store, String address) {
        return store.list(COLLECTION, item -> address.equalsIgnoreCase(item.path("fromEmailAddress").asText()))
                .stream().findFirst().orElse(null);
    }
}
