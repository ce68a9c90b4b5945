package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Batch messages of the notifications service: create (accepted with status CREATED), read,
 * delete one or a whole batch, and the lists of all or of one batch (key "batchmessages").
 */
public class BatchMessagesResource implements NotificationsResource {

    private static final String COLLECTION = "batchmessages";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("POST", "/batchmessages", (ex, p) -> {
            ObjectNode message = (ObjectNode) server.body(ex);
            if (!message.hasNonNull("status")) {
                message.put("status", "CREATED");
            }
            ex.respondJson(202, store.create(COLLECTION, message, "/batchmessages"));
        });
        server.route("GET", "/batchmessages", (ex, p) ->
                NotificationsRequests.list(server, ex, "batchmessages", store.list(COLLECTION, item -> true)));
        server.route("GET", "/batchmessages/batches/{batchId}", (ex, p) -> NotificationsRequests.list(server, ex, "batchmessages",
                store.list(COLLECTION, item -> p.get("batchId").equals(item.path("batchId").asText()))));
        server.route("GET", "/batchmessages/{id}", (ex, p) ->
                NotificationsRequests.one(server, ex, store.get(COLLECTION, p.get("id"))));
        server.route("DELETE", "/batchmessages/batches/{batchId}", (ex, p) -> {
            boolean deleted = false;
            for (ObjectNode message : store.list(COLLECTION, item -> p.get("batchId").equals(item.path("batchId").asText()))) {
                deleted |= store.delete(COLLECTION, message.get("id").asText());
            }
            NotificationsRequests.deleted(server, ex, deleted);
        });
        server.route("DELETE", "/batchmessages/{id}", (ex, p) ->
                NotificationsRequests.deleted(server, ex, store.delete(COLLECTION, p.get("id"))));
    }
}
