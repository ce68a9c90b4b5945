package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer.Exchange;

import java.time.Instant;
import java.util.List;
import java.util.function.Predicate;

/**
 * Notifications for aggregation of the notifications service. A PUT to altid:{recipientId},{interval}
 * adds a notification to the aggregation of that recipient and interval (made from the first
 * notification's recipient, interval, runtime, keys and product). Aggregations are read and deleted
 * by altid or id, and listed by product and recipient or by runtime (query before/after; key
 * "usernotificationsforaggregations"). Processing the aggregations of a recipient and product, or
 * of a runtime, moves them into the history and answers 202 with the (first) processed one.
 */
public class AggregatedNotificationsResource implements NotificationsResource {

    private static final String ACTIVE = "notificationsforaggregation";
    private static final String HISTORY = "usernotificationsforaggregationhistory";
    private static final String LIST_KEY = "usernotificationsforaggregations";
    private static final String ALTID = "altid:";
    private static final List<String> AGGREGATION_KEYS =
            List.of("recipientId", "interval", "runtime", "aggregationKey", "groupingKey", "productType");

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("PUT", "/notificationsforaggregation/{key}", (ex, p) -> {
            JsonNode notification = server.body(ex);
            ObjectNode aggregation = find(store, p.get("key"));
            ObjectNode answer;
            if (aggregation == null) {
                ObjectNode created = JsonNodeFactory.instance.objectNode();
                for (String key : AGGREGATION_KEYS) {
                    if (notification.hasNonNull(key)) {
                        created.set(key, notification.get(key));
                    }
                }
                created.putArray("notifications").add(notification);
                answer = store.create(ACTIVE, created, "/notificationsforaggregation");
            } else {
                ObjectNode added = JsonNodeFactory.instance.objectNode();
                added.putArray("notifications").addAll((ArrayNode) aggregation.get("notifications")).add(notification);
                answer = store.update(ACTIVE, aggregation.get("id").asText(), added);
            }
            ex.raw.getResponseHeaders().set("Location", answer.get("_links").get("self").get("href").asText());
            ex.respondJson(200, answer);
        });
        server.route("GET", "/notificationsforaggregation", (ex, p) -> {
            String before = ex.query.get("before");
            String after = ex.query.get("after");
            NotificationsRequests.list(server, ex, LIST_KEY, store.list(ACTIVE, item -> {
                if (!item.hasNonNull("runtime")) {
                    return false;
                }
                Instant runtime = Instant.parse(item.get("runtime").asText());
                return (before == null || runtime.isBefore(Instant.parse(before)))
                        && (after == null || runtime.isAfter(Instant.parse(after)));
            }));
        });
        server.route("GET", "/notificationsforaggregation/producttype/{productType}/recipient/{recipientId}", (ex, p) ->
                NotificationsRequests.list(server, ex, LIST_KEY, store.list(ACTIVE, byRecipientAndProduct(p.get("recipientId"), p.get("productType")))));
        server.route("GET", "/notificationsforaggregation/{key}", (ex, p) -> NotificationsRequests.one(server, ex, find(store, p.get("key"))));
        server.route("DELETE", "/notificationsforaggregation/{key}", (ex, p) -> {
            ObjectNode aggregation = find(store, p.get("key"));
            NotificationsRequests.deleted(server, ex, aggregation != null && store.delete(ACTIVE, aggregation.get("id").asText()));
        });
        server.route("DELETE", "/usernotificationsforaggregation/processrecipientid/{recipientId}/processproducttype/{productType}", (ex, p) ->
                process(server, ex, byRecipientAndProduct(p.get("recipientId"), p.get("productType"))));
        server.route("DELETE", "/usernotificationsforaggregation/{key}", (ex, p) -> {
            String processTime = p.get("key").startsWith(ALTID) ? p.get("key").substring(ALTID.length()) : null;
            process(server, ex, item -> item.path("runtime").asText().equals(processTime));
        });
        server.route("GET", "/usernotificationsforaggregationhistory/{id}", (ex, p) ->
                NotificationsRequests.one(server, ex, store.get(HISTORY, p.get("id"))));
    }

    /** Moves the matching aggregations into the history; 202 with the first, or 404 when none match. */
    private static void process(NotificationsServer server, Exchange ex, Predicate<ObjectNode> filter) throws Exception {
        ObjectNode first = null;
        for (ObjectNode aggregation : server.store().list(ACTIVE, filter)) {
            server.store().delete(ACTIVE, aggregation.get("id").asText());
            ObjectNode processed = server.store().create(HISTORY, aggregation, "/usernotificationsforaggregationhistory");
            first = first == null ? processed : first;
        }
        if (first == null) {
            server.error(ex, 404, "No aggregation to process at " + ex.path);
        } else {
            ex.respondJson(202, first);
        }
    }

    /** The aggregation with the altid (recipient id and interval, comma-joined) or the id key names. */
    private static ObjectNode find(NotificationsStore store, String key) {
        if (!key.startsWith(ALTID)) {
            return store.get(ACTIVE, key);
        }
        String altId = key.substring(ALTID.length());
        return store.list(ACTIVE, item -> altId.equals(altId(item))).stream().findFirst().orElse(null);
    }

    private static String altId(ObjectNode item) {
        String recipientId = item.path("recipientId").asText(null);
        String interval = item.path("interval").asText(null);
        return recipientId == null ? interval : interval == null ? recipientId : recipientId + "," + interval;
    }

    private static Predicate<ObjectNode> byRecipientAndProduct(String recipientId, String productType) {
        return item -> recipientId.equals(item.path("recipientId").asText()) && productType.equals(item.path("productType").asText());
    }
}
