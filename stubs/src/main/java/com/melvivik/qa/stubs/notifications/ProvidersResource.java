package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.text;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * The delivery providers of the notifications service: create (names are unique, a second one is
 * a 409), read by id or name, list all or by type, update (answered 202 Accepted) and delete.
 */
public class ProvidersResource implements NotificationsResource {

    static final String COLLECTION = "providers";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/providers", (ex, params) -> {
            JsonNode body = server.body(ex);
            if (!store.list(COLLECTION, item -> is(item, "name", text(body, "name"))).isEmpty()) {
                server.error(ex, 409, "A provider named " + text(body, "name") + " exists");
                return;
            }
            NotificationsRequests.created(ex, store.create(COLLECTION, body, "/providers"));
        });
        server.route("GET", "/providers", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> true)));
        server.route("GET", "/providers/names/{name}", (ex, params) -> {
            List<ObjectNode> found = store.list(COLLECTION, item -> is(item, "name", params.get("name")));
            NotificationsRequests.answer(server, ex, found.isEmpty() ? null : found.get(0), 200);
        });
        server.route("GET", "/providers/types/{type}", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> is(item, "type", params.get("type")))));
        NotificationsRequests.itemRoutes(server, COLLECTION, "/providers", 202);
    }
}
