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
                NotificationsRequests.list(server, ex, "emailfromaddresses", store.list(COLLECTION, item -> true)));
        server.route("GET", "/emailfromaddress/owner/{owner}", (ex, p) -> NotificationsRequests.list(server, ex, "emailfromaddresses",
                store.list(COLLECTION, item -> p.get("owner").equals(item.path("owner").asText()))));
        server.route("GET", "/emailfromaddress/address/{address}", (ex, p) ->
                NotificationsRequests.one(server, ex, findByAddress(store, p.get("address"))));
        NotificationsRequests.itemRoutes(server, COLLECTION, "/emailfromaddress", 200);
    }

    /** @return the stored from-address with that address (case-insensitive), or null */
    static ObjectNode findByAddress(NotificationsStore store, String address) {
        return store.list(COLLECTION, item -> address.equalsIgnoreCase(item.path("fromEmailAddress").asText()))
                .stream().findFirst().orElse(null);
    }
}
