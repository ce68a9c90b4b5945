package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * The individual and aggregation templates of the notifications service: create (locale en-US
 * unless given), read by id or by alternate id (altid:part,part,...), update and delete.
 */
public class TemplatesResource implements NotificationsResource {

    private static final String DEFAULT_LOCALE = "en-US";

    @Override
    public void register(NotificationsServer server) {
        templates(server, "individualtemplates", List.of("productType", "appType", "eventType", "channelType", "locale"));
        templates(server, "aggregationtemplates", List.of("productType", "channelType", "locale"));
    }

    /**
     * Routes of one template collection. An alternate id lists some of the values of altIdFields,
     * in that order (the client leaves out the ones it does not know).
     */
    private static void templates(NotificationsServer server, String collection, List<String> altIdFields) {
        NotificationsStore store = server.store();
        String path = "/" + collection;

        server.route("POST", path, (ex, params) -> {
            ObjectNode body = (ObjectNode) server.body(ex);
            JsonNode template = body.get("template");
            if (template instanceof ObjectNode && !template.hasNonNull("locale")) {
                ((ObjectNode) template).put("locale", DEFAULT_LOCALE);
            }
            NotificationsRequests.created(ex, store.create(collection, body, path));
        });
        server.route("GET", path + "/{id}", (ex, params) -> {
            String id = params.get("id");
            if (!id.startsWith("altid:")) {
                NotificationsRequests.answer(server, ex, store.get(collection, id), 200);
                return;
            }
            String[] parts = id.substring("altid:".length()).split(",");
            List<ObjectNode> found = store.list(collection, item -> {
                int matched = 0;
                for (String field : altIdFields) {
                    if (matched < parts.length && is(field.equals("locale") ? item.path("template") : item, field, parts[matched])) {
                        matched++;
                    }
                }
                return matched == parts.length;
            });
            NotificationsRequests.answer(server, ex, found.isEmpty() ? null : found.get(0), 200);
        });
        NotificationsRequests.itemRoutes(server, collection, path, 200);
    }
}
