package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.text;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The push applications of the notifications service, known by their appId (made by the service
 * when the application is created without one): create, read, list by name, update and delete.
 */
public class PushApplicationsResource implements NotificationsResource {

    static final String COLLECTION = "pushapplications";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/pushapplications", (ex, params) -> {
            ObjectNode body = (ObjectNode) server.body(ex);
            if (!body.hasNonNull("appId")) {
                body.put("appId", UUID.randomUUID().toString());
            }
            ObjectNode application = present(server, store.create(COLLECTION, body, "/pushapplications"));
            NotificationsRequests.created(ex, application);
        });
        server.route("GET", "/pushapplications/appid/{appId}", (ex, params) ->
                NotificationsRequests.answer(server, ex, byAppId(server, params.get("appId")), 200));
        server.route("GET", "/pushapplications/appnames/{appName}", (ex, params) ->
                NotificationsRequests.list(server, ex, "pushApplications", store.list(COLLECTION, item -> is(item, "appName", params.get("appName")))
                        .stream().map(item -> present(server, item)).collect(Collectors.toList())));
        server.route("PUT", "/pushapplications/{appId}", (ex, params) -> {
            ObjectNode application = byAppId(server, params.get("appId"));
            ObjectNode updated = application == null ? null : store.update(COLLECTION, text(application, "id"), server.body(ex));
            NotificationsRequests.answer(server, ex, updated == null ? null : present(server, updated), 200);
        });
        server.route("DELETE", "/pushapplications/{appId}", (ex, params) -> {
            ObjectNode application = byAppId(server, params.get("appId"));
            if (application != null && store.delete(COLLECTION, text(application, "id"))) {
                server.noContent(ex);
            } else {
                server.error(ex, 404, "No push application " + params.get("appId"));
            }
        });
    }

    private static ObjectNode byAppId(NotificationsServer server, String appId) {
        List<ObjectNode> found = server.store().list(COLLECTION, item -> is(item, "appId", appId));
        return found.isEmpty() ? null : present(server, found.get(0));
    }

    /** An application links to itself by its appId. */
    private static ObjectNode present(NotificationsServer server, ObjectNode application) {
        application.set("_links", NotificationsStore.selfLinks(server.link("/pushapplications/appid/" + text(application, "appId"))));
        return application;
    }
}
