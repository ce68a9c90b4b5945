package com.melvivik.qa.stubs.notifications;

/**
 * Default preferences of the notifications service: create, read by id or by product, app and
 * event, update, delete, and the list of one product and category (key "defaultpreferences").
 */
public class DefaultPreferencesResource implements NotificationsResource {

    /** The store collection; user preferences are built from it. */
    static final String COLLECTION = "defaultpreferences";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("POST", "/defaultpreferences", (ex, p) ->
                ex.respondJson(201, store.create(COLLECTION, server.body(ex), "/defaultpreferences")));
        server.route("GET", "/defaultpreferences/products/{productType}/apps/{appType}/events/{eventType}", (ex, p) ->
                NotificationsRequests.one(server, ex, store.list(COLLECTION, item -> p.get("productType").equals(item.path("productType").asText())
                        && p.get("appType").equals(item.path("appType").asText())
                        && p.get("eventType").equals(item.path("eventType").asText())).stream().findFirst().orElse(null)));
        server.route("GET", "/defaultpreferences/products/{productType}/categories/{category}", (ex, p) ->
                NotificationsRequests.list(server, ex, "defaultpreferences", store.list(COLLECTION,
                        item -> p.get("productType").equals(item.path("productType").asText())
                                && p.get("category").equals(item.path("category").asText()))));
        NotificationsRequests.itemRoutes(server, COLLECTION, "/defaultpreferences", 200);
    }
}
