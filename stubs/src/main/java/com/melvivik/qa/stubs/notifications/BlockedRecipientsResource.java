package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer.Exchange;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Blocked recipients of the notifications service: create, read, update, the SMS unblock update,
 * delete by channel, type and recipient, and the lists by recipient, channel, channel and type, and
 * all three (key "blockedrecipients"). Unblocking an SMS recipient keeps one record of it among
 * the unblocked SMS recipients (collection "unblockedsmsrecipients": the last unblock and, 30 days
 * on, the next one allowed).
 */
public class BlockedRecipientsResource implements NotificationsResource {

    private static final String COLLECTION = "blockedrecipients";
    /** The collection the unblocked-SMS resource serves. */
    private static final String UNBLOCKED_SMS = "unblockedsmsrecipients";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    @Override
    public void register(NotificationsServer server) {
        NotificationsStore store = server.store();
        server.route("POST", "/blockedrecipients", (ex, p) ->
                ex.respondJson(201, store.create(COLLECTION, server.body(ex), "/blockedrecipients")));
        server.route("PUT", "/blockedrecipients/sms/processawsunblocks", (ex, p) -> {
            ObjectNode recipient = (ObjectNode) server.body(ex);
            ObjectNode stored = store.list(COLLECTION, matching("sms", null, recipient.path("recipientId").asText()))
                    .stream().findFirst().orElse(null);
            NotificationsRequests.one(server, ex, stored == null ? null : store.update(COLLECTION, stored.get("id").asText(), recipient));
        });
        server.route("GET", "/blockedrecipients/recipients/{recipientId}", (ex, p) -> list(server, ex, p));
        server.route("GET", "/blockedrecipients/channels/{channelType}", (ex, p) -> list(server, ex, p));
        server.route("GET", "/blockedrecipients/channels/{channelType}/types/{type}", (ex, p) -> list(server, ex, p));
        server.route("GET", "/blockedrecipients/channels/{channelType}/types/{type}/recipients/{recipientId}", (ex, p) -> list(server, ex, p));
        server.route("GET", "/blockedrecipients/{id}", (ex, p) ->
                NotificationsRequests.one(server, ex, store.get(COLLECTION, p.get("id"))));
        server.route("PUT", "/blockedrecipients/{id}", (ex, p) ->
                NotificationsRequests.one(server, ex, store.update(COLLECTION, p.get("id"), server.body(ex))));
        server.route("DELETE", "/blockedrecipients/channels/{channelType}/types/{type}/recipients/{recipientId}", (ex, p) -> {
            boolean deleted = false;
            for (ObjectNode recipient : store.list(COLLECTION, matching(p.get("channelType"), p.get("type"), p.get("recipientId")))) {
                deleted |= store.delete(COLLECTION, recipient.get("id").asText());
            }
            if (deleted && "sms".equals(p.get("channelType"))) {
                Instant now = Instant.now();
                ObjectNode unblocked = JsonNodeFactory.instance.objectNode();
                unblocked.put("recipientId", p.get("recipientId"));
                unblocked.put("lastUnblockedDate", DATE.format(now));
                unblocked.put("nextAvailableUnblockDate", DATE.format(now.plus(30, ChronoUnit.DAYS)));
                ObjectNode record = store.list(UNBLOCKED_SMS, item -> p.get("recipientId").equals(item.path("recipientId").asText()))
                        .stream().findFirst().orElse(null);
                if (record == null) {
                    store.create(UNBLOCKED_SMS, unblocked, "/unblockedsmsrecipients");
                } else {
                    store.update(UNBLOCKED_SMS, record.get("id").asText(), unblocked);
                }
            }
            NotificationsRequests.deleted(server, ex, deleted);
        });
    }

    private static void list(NotificationsServer server, Exchange ex, Map<String, String> p) throws Exception {
        NotificationsRequests.list(server, ex, "blockedrecipients",
                server.store().list(COLLECTION, matching(p.get("channelType"), p.get("type"), p.get("recipientId"))));
    }

    /**
     * Matches the given channel, type and recipient; a null one matches any, and the type "null"
     * matches a recipient without one.
     */
    private static Predicate<ObjectNode> matching(String channelType, String type, String recipientId) {
        return item -> (channelType == null || channelType.equals(item.path("channelType").asText()))
                && (recipientId == null || recipientId.equals(item.path("recipientId").asText()))
                && (type == null || ("null".equals(type) ? !item.hasNonNull("subClassification")
                        : type.equals(item.path("subClassification").asText())));
    }
}
