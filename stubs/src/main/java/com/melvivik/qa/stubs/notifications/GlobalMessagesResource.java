package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * Global messages of the notifications service: create (accepted with a batch id, status CREATED
 * and its description), read by id or by batch id, update (a status change rewrites the status
 * description and date; the batch id stays), delete. Listing them all is not allowed (405).
 */
public class GlobalMessagesResource implements NotificationsResource {

    private static final String COLLECTION = "globalmessages";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("POST", "/globalmessages", (ex, p) -> {
            ObjectNode message = (ObjectNode) server.body(ex);
            if (!message.hasNonNull("batchId")) {
                message.put("batchId", UUID.randomUUID().toString());
            }
            setStatus(message, "CREATED");
            ex.respondJson(202, store.create(COLLECTION, message, "/globalmessages"));
        });
        server.route("GET", "/globalmessages", (ex, p) -> server.error(ex, 405, "Global messages are read one at a time"));
        server.route("GET", "/globalmessages/batches/{batchId}", (ex, p) -> NotificationsRequests.one(server, ex,
                store.list(COLLECTION, item -> p.get("batchId").equals(item.path("batchId").asText()))
                        .stream().findFirst().orElse(null)));
        server.route("GET", "/globalmessages/{id}", (ex, p) ->
                NotificationsRequests.one(server, ex, store.get(COLLECTION, p.get("id"))));
        server.route("PUT", "/globalmessages/{id}", (ex, p) -> {
            ObjectNode stored = store.get(COLLECTION, p.get("id"));
            if (stored == null) {
                server.error(ex, 404, "No global message " + p.get("id"));
                return;
            }
            ObjectNode message = (ObjectNode) server.body(ex);
            message.set("batchId", stored.get("batchId"));
            String status = message.path("status").asText(stored.path("status").asText());
            if (status.equals(stored.path("status").asText())) {
                message.set("status", stored.get("status"));
                message.set("statusDescription", stored.get("statusDescription"));
                message.set("statusChangeDate", stored.get("statusChangeDate"));
            } else {
                setStatus(message, status);
            }
            ex.respondJson(200, store.update(COLLECTION, p.get("id"), message));
        });
        server.route("DELETE", "/globalmessages/{id}", (ex, p) ->
                NotificationsRequests.deleted(server, ex, store.delete(COLLECTION, p.get("id"))));
    }

    /** Sets the status with the description the service gives it and the time of the change. */
    private static void setStatus(ObjectNode message, String status) {
        String now = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
        message.put("status", status);
        message.put("statusChangeDate", now);
        switch (status) {
            case "CREATED":
                message.put("statusDescription", "Global Message has been created with batchId : " + message.get("batchId").asText());
                break;
            case "SENT":
                message.put("statusDescription", "Global message sent at :" + now);
                break;
            case "RETRACTED":
                message.put("statusDescription", "Global message retracted at :" + now);
                break;
            default:
                message.put("statusDescription", "Global message is " + status + " since :" + now);
                break;
        }
    }
}
