package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * The user preferences of the notifications service: create, read by id, update, delete, the
 * list of a user's product category, and the preference of a user for a product, app and event,
 * which is made from the matching default preference the first time it is asked for.
 */
public class UserPreferencesResource implements NotificationsResource {

    static final String COLLECTION = "userpreferences";
    /** The collection of the default preferences resource, read to make a user's preference. */
    static final String DEFAULTS = "defaultpreferences";
    private static final List<String> FROM_DEFAULT = List.of("productType", "appType", "eventType", "displayText", "category", "preferredChannels");

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/userpreferences", (ex, params) ->
                NotificationsRequests.created(ex, store.create(COLLECTION, server.body(ex), "/userpreferences")));
        NotificationsRequests.itemRoutes(server, COLLECTION, "/userpreferences", 200);

        server.route("GET", "/userpreferences/users/{user}/products/{product}/categories/{category}", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> is(item, "userId", params.get("user"))
                        && is(item, "productType", params.get("product")) && is(item, "category", params.get("category")))));
        server.route("GET", "/userpreferences/users/{user}/products/{product}/apps/{app}/events/{event}", (ex, params) -> {
            List<ObjectNode> stored = store.list(COLLECTION, item -> is(item, "userId", params.get("user"))
                    && is(item, "productType", params.get("product")) && is(item, "appType", params.get("app"))
                    && is(item, "eventType", params.get("event")));
            if (!stored.isEmpty()) {
                ex.respondJson(200, stored.get(0));
                return;
            }
            List<ObjectNode> defaults = store.list(DEFAULTS, item -> is(item, "productType", params.get("product"))
                    && is(item, "appType", params.get("app")) && is(item, "eventType", params.get("event")));
            if (defaults.isEmpty()) {
                server.error(ex, 404, "No default preference for " + ex.path);
                return;
            }
            ObjectNode preference = JsonNodeFactory.instance.objectNode().put("userId", params.get("user"));
            for (String field : FROM_DEFAULT) {
                if (defaults.get(0).has(field)) {
                    preference.set(field, defaults.get(0).get(field));
                }
            }
            ex.respondJson(200, store.create(COLLECTION, preference, "/userpreferences"));
        });
    }
}
