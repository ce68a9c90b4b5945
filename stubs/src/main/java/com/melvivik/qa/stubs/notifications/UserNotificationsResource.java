package com.melvivik.qa.stubs.notifications;

import static com.melvivik.qa.stubs.notifications.NotificationsRequests.createdBetween;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.filters;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.is;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.list;
import static com.melvivik.qa.stubs.notifications.NotificationsRequests.value;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer.Exchange;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The user notifications of the notifications service: create, read, update, delete, the lists by
 * query, recipient, date, read state, ignored status and product/app/event (206 pages of 50), the
 * counts, the notifications of an event, and the read-status update.
 */
public class UserNotificationsResource implements NotificationsResource {

    static final String COLLECTION = "usernotifications";
    private static final int PAGE_SIZE = 50;
    private static final List<String> STATUSES = List.of("CREATED", "RETRACTED", "VIEWED", "ARCHIVED");
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();

        server.route("POST", "/usernotifications", (ex, params) -> {
            ObjectNode body = (ObjectNode) server.body(ex);
            if (!body.hasNonNull("isRead")) {
                body.put("isRead", false);
            }
            if (!body.hasNonNull("status")) {
                body.put("status", "CREATED");
            }
            NotificationsRequests.created(ex, store.create(COLLECTION, body, "/usernotifications"));
        });
        server.route("GET", "/usernotifications", (ex, params) -> {
            List<ObjectNode> items = store.list(COLLECTION, filters(ex).and(createdBetween(value(ex, "after"), value(ex, "before"))));
            int offset = value(ex, "offset") == null ? 0 : Integer.parseInt(value(ex, "offset"));
            int limit = value(ex, "limit") == null ? items.size() : Integer.parseInt(value(ex, "limit"));
            list(server, ex, COLLECTION, items.stream().skip(offset).limit(limit).collect(Collectors.toList()));
        });
        NotificationsRequests.itemRoutes(server, COLLECTION, "/usernotifications", 200);

        server.route("GET", "/usernotifications/recipientid/{recipient}", (ex, params) ->
                list(server, ex, COLLECTION, store.list(COLLECTION, recipient(params.get("recipient")))));
        server.route("GET", "/usernotifications/recipientid/{recipient}/notificationtype/{type}", (ex, params) ->
                list(server, ex, COLLECTION, store.list(COLLECTION, recipient(params.get("recipient"))
                        .and(item -> is(item, "notificationType", params.get("type"))))));
        server.route("GET", "/usernotifications/recipientid/{recipient}/datesince/{date}", (ex, params) ->
                list(server, ex, COLLECTION, store.list(COLLECTION, recipient(params.get("recipient"))
                        .and(createdBetween(params.get("date"), null)))));
        server.route("GET", "/usernotifications/recipientid/{recipient}/datesince/{date}/isread/{isRead}/notificationtype/{type}", (ex, params) ->
                list(server, ex, COLLECTION, store.list(COLLECTION, recipient(params.get("recipient"))
                        .and(createdBetween(params.get("date"), null))
                        .and(item -> is(item, "isRead", params.get("isRead")))
                        .and(item -> is(item, "notificationType", params.get("type"))))));
        server.route("GET", "/recipients/{recipient}/ignorestatuses/{status}/usernotifications", (ex, params) ->
                list(server, ex, COLLECTION, store.list(COLLECTION, recipient(params.get("recipient"))
                        .and(item -> !is(item, "status", params.get("status")))
                        .and(filters(ex)))));
        server.route("GET", "/usernotifications/products/{product}/apps/{app}/events/{event}", (ex, params) ->
                page(server, ex, store.list(COLLECTION, item -> is(item, "productType", params.get("product"))
                        && is(item, "appType", params.get("app")) && is(item, "eventType", params.get("event")))));
        server.route("GET", "/counts/usernotifications", (ex, params) -> {
            ObjectNode count = JsonNodeFactory.instance.objectNode();
            count.put("count", store.list(COLLECTION, filters(ex).and(createdBetween(value(ex, "after"), value(ex, "before")))).size());
            ex.respondJson(200, count);
        });
        server.route("PUT", "/events/{eventId}/usernotifications", (ex, params) ->
                list(server, ex, COLLECTION, store.list(COLLECTION, ((Predicate<ObjectNode>) item -> is(item, "eventId", params.get("eventId")))
                        .and(filters(ex)))));
        server.route("PUT", "/readusernotifications/{id}/{status}", (ex, params) -> readStatus(server, ex, params.get("id"), params.get("status")));
    }

    private static Predicate<ObjectNode> recipient(String recipientId) {
        return item -> is(item, "recipientId", recipientId);
    }

    /** Answers 206 with the page at the offset query value and its self, next and previous links. */
    private static void page(NotificationsServer server, Exchange ex, List<ObjectNode> items) throws IOException {
        int offset = value(ex, "offset") == null ? 0 : Integer.parseInt(value(ex, "offset"));
        List<ObjectNode> page = items.stream().skip(offset).limit(PAGE_SIZE).collect(Collectors.toList());
        ObjectNode body = NotificationsStore.listBody(COLLECTION, page, server.link(ex.path + "?offset=" + offset));
        ObjectNode links = (ObjectNode) body.get("_links");
        if (offset + PAGE_SIZE < items.size()) {
            links.putObject("next").put("href", server.link(ex.path + "?offset=" + (offset + PAGE_SIZE)));
        }
        if (offset >= PAGE_SIZE) {
            links.putObject("previous").put("href", server.link(ex.path + "?offset=" + (offset - PAGE_SIZE)));
        }
        ex.respondJson(206, body);
    }

    /**
     * Sets the read state ("read" or "unread") or the status (CREATED, RETRACTED, VIEWED, ARCHIVED)
     * of a notification and stamps statusChangeDate (and isReadDate when it is read).
     */
    private static void readStatus(NotificationsServer server, Exchange ex, String id, String status) throws IOException {
        ObjectNode change = (ObjectNode) server.body(ex);
        String now = ZonedDateTime.now(ZoneOffset.UTC).format(TIMESTAMP);
        if (status.equalsIgnoreCase("read") || status.equalsIgnoreCase("unread")) {
            boolean read = status.equalsIgnoreCase("read");
            change.put("isRead", read);
            if (read) {
                change.put("isReadDate", now);
            } else {
                change.putNull("isReadDate");
            }
        } else if (STATUSES.contains(status.toUpperCase(Locale.ROOT))) {
            change.put("status", status.toUpperCase(Locale.ROOT));
        } else {
            server.error(ex, 400, "Unknown status " + status);
            return;
        }
        change.put("statusChangeDate", now);
        NotificationsRequests.answer(server, ex, server.store().update(COLLECTION, id, change), 200);
    }
}
