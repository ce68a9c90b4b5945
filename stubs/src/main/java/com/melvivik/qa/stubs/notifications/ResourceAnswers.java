package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer.Exchange;

import java.util.List;

/**
 * Answers shared by the resources of the notifications stand-in: one resource or 404, a list in
 * its _embedded wrapper, and a delete (204 or 404).
 */
final class ResourceAnswers {

    private ResourceAnswers() {
    }

    /** 200 with the resource, or 404 when there is none. */
    static void one(NotificationsServer server, Exchange ex, ObjectNode item) throws Exception {
        if (item == null) {
            server.error(ex, 404, "No resource at " + ex.path);
        } else {
            ex.respondJson(200, item);
        }
    }

    /** 200 with the items under _embedded.key and a self link to the request path. */
    static void list(NotificationsServer server, Exchange ex, String key, List<ObjectNode> items) throws Exception {
        ex.respondJson(200, NotificationsStore.listBody(key, items, server.link(ex.path)));
    }

    /** 204 when the resource was deleted, 404 when there was none. */
    static void deleted(NotificationsServer server, Exchange ex, boolean deleted) throws Exception {
        if (deleted) {
            server.noContent(ex);
        } else {
            server.error(ex, 404, "No resource at " + ex.path);
        }
    }
}
