package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.text;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.UUID;

/**
 * The push devices of the notifications service: a PUT registers a user's device for an app, or
 * updates the one already registered (same userId, appId and deviceId), and gives it a push
 * endpoint; devices are listed by user and deleted by id.
 */
public class PushDevicesResource implements NotificationsResource {

    static final String COLLECTION = "pushdevices";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("PUT", "/pushdevices", (ex, params) -> {
            ObjectNode body = (ObjectNode) server.body(ex);
            List<ObjectNode> registered = store.list(COLLECTION, item -> is(item, "userId", text(body, "userId"))
                    && is(item, "appId", text(body, "appId")) && is(item, "deviceId", text(body, "deviceId")));
            if (!registered.isEmpty()) {
                ex.respondJson(200, store.update(COLLECTION, text(registered.get(0), "id"), body));
                return;
            }
            if (!body.hasNonNull("pushDeviceEndpoint")) {
                body.put("pushDeviceEndpoint", "endpoint/" + text(body, "appId") + "/" + UUID.randomUUID());
            }
            ex.respondJson(200, store.create(COLLECTION, body, "/pushdevices"));
        });
        server.route("GET", "/pushdevices/users/{userId}", (ex, params) ->
                NotificationsRequests.list(server, ex, "pushDevices", store.list(COLLECTION, item -> is(item, "userId", params.get("userId")))));
        server.route("DELETE", "/pushdevices/{id}", (ex, params) -> {
            if (store.delete(COLLECTION, params.get("id"))) {
                server.noContent(ex);
            } else {
                server.error(ex, 404, "No push device with id " + params.get("id"));
            }
        });
    }
}
