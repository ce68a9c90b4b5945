package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * In-memory store of the notifications stand-in: named collections of JSON resources, each kept
 * with only the fields the client sent plus id, createdAt, updatedAt and a localhost self link.
 */
public class NotificationsStore {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /** Keys the client may send from its own objects that the service never stores or echoes. */
    private static final List<String> CLIENT_KEYS = List.of("empty", "_links", "cloner", "validatableFieldNames");
    private static final List<String> ITEM_KEYS = List.of("id", "createdAt", "updatedAt");

    private final NotificationsServer server;
    private final Map<String, Map<String, ObjectNode>> collections = new HashMap<>();

    NotificationsStore(NotificationsServer server) {
        this.server = server;
    }

    /**
     * Stores a copy of body under a new id; the self link is selfPathPrefix + "/" + id.
     *
     * @return a copy of the stored resource
     */
    public synchronized ObjectNode create(String collection, JsonNode body, String selfPathPrefix) {
        ObjectNode item = clean(body);
        String id = UUID.randomUUID().toString();
        String now = now();
        item.put("id", id);
        item.put("createdAt", now);
        item.put("updatedAt", now);
        item.set("_links", selfLinks(server.link(selfPathPrefix + "/" + id)));
        collection(collection).put(id, item);
        return item.deepCopy();
    }

    /** @return a copy of the resource, or null when there is none with that id */
    public synchronized ObjectNode get(String collection, String id) {
        ObjectNode item = collection(collection).get(id);
        return item == null ? null : item.deepCopy();
    }

    /** @return copies of the resources that pass the filter, in the order they were created */
    public synchronized List<ObjectNode> list(String collection, Predicate<ObjectNode> filter) {
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode item : collection(collection).values()) {
            if (filter.test(item)) {
                items.add(item.deepCopy());
            }
        }
        return items;
    }

    /**
     * Sets the fields of body on the resource (the others stay) and a new updatedAt.
     *
     * @return a copy of the updated resource, or null when there is none with that id
     */
    public synchronized ObjectNode update(String collection, String id, JsonNode body) {
        ObjectNode item = collection(collection).get(id);
        if (item == null) {
            return null;
        }
        ObjectNode links = (ObjectNode) item.remove("_links");
        String createdAt = item.remove("createdAt").asText();
        item.remove("id");
        item.remove("updatedAt");
        item.setAll(clean(body));
        item.put("id", id);
        item.put("createdAt", createdAt);
        item.put("updatedAt", now());
        item.set("_links", links);
        return item.deepCopy();
    }

    /** @return whether there was a resource with that id */
    public synchronized boolean delete(String collection, String id) {
        return collection(collection).remove(id) != null;
    }

    /** The list answer: {"_embedded":{key:[items]},"_links":{"self":{"href":selfHref}}}. */
    public static ObjectNode listBody(String key, List<ObjectNode> items, String selfHref) {
        ObjectNode body = JSON.createObjectNode();
        ArrayNode array = body.putObject("_embedded").putArray(key);
        items.forEach(array::add);
        body.set("_links", selfLinks(selfHref));
        return body;
    }

    /** {"self":{"href":href}} */
    public static ObjectNode selfLinks(String href) {
        ObjectNode links = JSON.createObjectNode();
        links.putObject("self").put("href", href);
        return links;
    }

    private Map<String, ObjectNode> collection(String name) {
        return collections.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    private static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(TIMESTAMP);
    }

    /** A copy of body without the client's own keys (at any depth) and its copies of the item keys. */
    private static ObjectNode clean(JsonNode body) {
        ObjectNode copy = body.isObject() ? ((ObjectNode) body).deepCopy() : JSON.createObjectNode();
        copy.remove(ITEM_KEYS);
        strip(copy);
        return copy;
    }

    private static void strip(JsonNode node) {
        if (node.isObject()) {
            ((ObjectNode) node).remove(CLIENT_KEYS);
        }
        for (Iterator<JsonNode> children = node.elements(); children.hasNext(); ) {
            strip(children.next());
        }
    }
}
