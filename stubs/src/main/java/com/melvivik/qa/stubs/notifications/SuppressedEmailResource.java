package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.text;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer.Exchange;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The email suppression list of the notifications service: domains and email addresses (the type
 * is kept upper-case), added with 200, read by id or by value, listed, deleted by id or by body,
 * and the suppression list of a date range (POST /suppressedemails with startDate and endDate).
 */
public class SuppressedEmailResource implements NotificationsResource {

    static final String COLLECTION = "suppressedemails";
    private static final String DOMAIN = "DOMAIN";

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/suppressedemail", (ex, params) -> {
            ObjectNode body = (ObjectNode) server.body(ex);
            if (text(body, "type") == null || text(body, "value") == null) {
                server.error(ex, 400, "type and value are required");
                return;
            }
            body.put("type", text(body, "type").toUpperCase(Locale.ROOT));
            List<ObjectNode> existing = store.list(COLLECTION, same(body));
            ex.respondJson(200, existing.isEmpty() ? store.create(COLLECTION, body, "/suppressedemail")
                    : store.update(COLLECTION, text(existing.get(0), "id"), body));
        });
        server.route("GET", "/suppressedemail", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> true)));
        server.route("GET", "/suppressedemail/domains", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> is(item, "type", DOMAIN))));
        server.route("GET", "/suppressedemail/emailaddresses", (ex, params) ->
                NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION, item -> !is(item, "type", DOMAIN))));
        server.route("GET", "/suppressedemail/domains/{value}", (ex, params) ->
                first(server, ex, store.list(COLLECTION, item -> is(item, "type", DOMAIN) && is(item, "value", params.get("value")))));
        server.route("GET", "/suppressedemail/emailaddresses/{value}", (ex, params) ->
                first(server, ex, store.list(COLLECTION, item -> !is(item, "type", DOMAIN) && is(item, "value", params.get("value")))));
        server.route("GET", "/suppressedemail/{id}", (ex, params) ->
                NotificationsRequests.answer(server, ex, store.get(COLLECTION, params.get("id")), 200));
        server.route("DELETE", "/suppressedemail/{id}", (ex, params) -> deleted(server, ex, store.delete(COLLECTION, params.get("id"))));
        server.route("DELETE", "/suppressedemail", (ex, params) -> {
            List<ObjectNode> found = store.list(COLLECTION, same(server.body(ex)));
            deleted(server, ex, !found.isEmpty() && store.delete(COLLECTION, text(found.get(0), "id")));
        });
        server.route("POST", "/suppressedemails", (ex, params) -> {
            JsonNode range = server.body(ex);
            NotificationsRequests.list(server, ex, COLLECTION, store.list(COLLECTION,
                    NotificationsRequests.createdBetween(text(range, "startDate"), text(range, "endDate"))));
        });
    }

    /** The stored item of the same type (ignoring case) and value. */
    private static Predicate<ObjectNode> same(JsonNode body) {
        return item -> is(item, "type", text(body, "type")) && is(item, "value", text(body, "value"));
    }

    private static void first(NotificationsServer server, Exchange ex, List<ObjectNode> found) throws IOException {
        NotificationsRequests.answer(server, ex, found.isEmpty() ? null : found.get(0), 200);
    }

    /** A suppression delete answers 200 with no body, or 404. */
    private static void deleted(NotificationsServer server, Exchange ex, boolean deleted) throws IOException {
        if (deleted) {
            ex.respond(200, null, null);
        } else {
            server.error(ex, 404, "No suppressed email at " + ex.path);
        }
    }
}
