package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer.Exchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Request plumbing shared by the notifications stand-in resources of user notifications, user
 * events, templates, preferences, providers, statuses, suppressed email, unblocked SMS recipients
 * and push applications and devices: raw query values, list filters, dates and the common
 * read/update/delete routes of a collection.
 */
final class NotificationsRequests {

    private static final DateTimeFormatter OFFSET_WITHOUT_COLON = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]Z");

    private NotificationsRequests() {
    }

    /** Decodes %xx escapes only, so a '+' stays a plus (recipients and dates carry them). */
    static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Every value of a query parameter, in order; the parameter may repeat (e.g. filter). */
    static List<String> values(Exchange ex, String name) {
        List<String> values = new ArrayList<>();
        String query = ex.raw.getRequestURI().getRawQuery();
        if (query == null || query.isEmpty()) {
            return values;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (key.equals(name)) {
                values.add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    /** The first value of a query parameter, or null. */
    static String value(Exchange ex, String name) {
        List<String> values = values(ex, name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The absolute self link of this request: its path and its query as sent. */
    static String self(NotificationsServer server, Exchange ex) {
        String query = ex.raw.getRequestURI().getRawQuery();
        return server.link(ex.path + (query == null ? "" : "?" + query));
    }

    /** The text of a field, or null when it is missing or null. */
    static String text(JsonNode item, String field) {
        JsonNode value = item.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    /** Whether the text of a field equals value, ignoring case. */
    static boolean is(JsonNode item, String field, String value) {
        String text = text(item, field);
        return text != null && text.equalsIgnoreCase(value);
    }

    /**
     * The filter query parameters as one condition: each value holds name::value entries joined by
     * '|' (sent as %7C), and every entry of every value must match the item's field.
     */
    static Predicate<ObjectNode> filters(Exchange ex) {
        Predicate<ObjectNode> all = item -> true;
        for (String filter : values(ex, "filter")) {
            for (String entry : filter.split("\\|")) {
                int separator = entry.indexOf("::");
                if (separator < 0) {
                    throw new IllegalArgumentException("Filter without name::value: " + entry);
                }
                String name = entry.substring(0, separator);
                String value = entry.substring(separator + 2);
                all = all.and(item -> is(item, name, value));
            }
        }
        return all;
    }

    /** Items created at or after the "after" date and at or before the "before" date, when given. */
    static Predicate<ObjectNode> createdBetween(String after, String before) {
        Instant from = after == null ? null : instant(after);
        Instant to = before == null ? null : instant(before);
        return item -> {
            Instant created = instant(text(item, "createdAt"));
            return (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to));
        };
    }

    /** Parses an ISO date or date-time (Z, +01:00 or +0100 offsets; no offset means UTC). */
    static Instant instant(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            // try the next form
        }
        try {
            return OffsetDateTime.parse(text, OFFSET_WITHOUT_COLON).toInstant();
        } catch (DateTimeParseException e) {
            // try the next form
        }
        try {
            return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException e) {
            return LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC);
        }
    }

    /** Answers 201 with the created resource and a Location header holding its self link. */
    static void created(Exchange ex, ObjectNode item) throws IOException {
        ex.raw.getResponseHeaders().set("Location", item.get("_links").get("self").get("href").asText());
        ex.respondJson(201, item);
    }

    /**
     * Adds GET, PUT and DELETE of path/{id} over a collection: 200 with the resource (PUT answers
     * updateCode), 204 for a delete, 404 for an unknown id.
     */
    static void itemRoutes(NotificationsServer server, String collection, String path, int updateCode) {
        NotificationsStore store = server.store();
        server.route("GET", path + "/{id}", (ex, params) -> {
            ObjectNode item = store.get(collection, params.get("id"));
            answer(server, ex, item, 200);
        });
        server.route("PUT", path + "/{id}", (ex, params) -> {
            ObjectNode item = store.update(collection, params.get("id"), server.body(ex));
            answer(server, ex, item, updateCode);
        });
        server.route("DELETE", path + "/{id}", (ex, params) -> deleted(server, ex, store.delete(collection, params.get("id"))));
    }

    /** Answers 200 with the item, or 404 when it is null. */
    static void one(NotificationsServer server, Exchange ex, ObjectNode item) throws IOException {
        answer(server, ex, item, 200);
    }

    /** Answers 204 when the resource was deleted, 404 when there was none. */
    static void deleted(NotificationsServer server, Exchange ex, boolean deleted) throws IOException {
        if (deleted) {
            server.noContent(ex);
        } else {
            server.error(ex, 404, "Not found: " + ex.path);
        }
    }

    /** Answers code with the item, or 404 when it is null. */
    static void answer(NotificationsServer server, Exchange ex, ObjectNode item, int code) throws IOException {
        if (item == null) {
            server.error(ex, 404, "Not found: " + ex.path);
        } else {
            ex.respondJson(code, item);
        }
    }

    /** Answers 200 with the list wrapper of the items and this request as the self link. */
    static void list(NotificationsServer server, Exchange ex, String key, List<ObjectNode> items) throws IOException {
        ex.respondJson(200, NotificationsStore.listBody(key, items, self(server, ex)));
    }
}
