package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Mobile push messages of the notifications service: a message to one user of one app is accepted
 * (202) and kept with the app and user of its path.
 */
public class MobilePushResource implements NotificationsResource {

    @Override
    public void register(NotificationsServer server) {
        server.route("POST", "/apps/{appId}/users/{userId}/pushnotifications", (ex, p) -> {
            ObjectNode message = (ObjectNode) server.body(ex);
            message.put("appId", p.get("appId"));
            message.put("userId", p.get("userId"));
            ex.respondJson(202, server.store().create("pushnotifications", message, ex.path));
        });
    }
}
