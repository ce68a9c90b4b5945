/*
 * Keeps entity collections in memory as id-ordered field maps, starting from four seeded entities.
 * Every request except a POST to the authenticate path needs an LWSSO_COOKIE_KEY cookie that this
 * server issued, and that POST issues one only for the exact Basic credentials. handle is
 * synchronized, so the maps and the one id counter, which starts at 1000 and is shared by all
 * collections, change for one request at a time. A non-numeric id in the path gives 400 through
 * the NumberFormatException catch.
 */
package com.melvivik.qa.stubs.alm;

import com.fasterxml.jackson.databind.JsonNode;
import com.melvivik.qa.stubs.StubServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands in for the HP ALM / Quality Center REST server (/qcbin): the three-step login with its
 * cookies, and entity collections with create, read by query, update and delete in the JSON
 * entity format, kept in memory. New ids start at 1000.
 */
public class AlmStandIn extends StubServer {

    private static final String ENTITIES = "/qcbin/rest/domains/";

    private final String username;
    private final String password;
    private final Set<String> ssoTokens = new HashSet<>();
    private final Map<String, TreeMap<Integer, Map<String, String>>> collections = new LinkedHashMap<>();
    private int nextId = 1000;

    public AlmStandIn(String username, String password) {
        this.username = username;
        this.password = password;
        seed("release-folders", 1, "Releases", -1);
        seed("test-folders", 2, "Subject", 0);
        seed("test-set-folders", 0, "Root", -1);
        seed("requirements", 5, "Requirements", 0);
    }

    private void seed(String collection, int id, String name, int parentId) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("id", String.valueOf(id));
        fields.put("name", name);
        fields.put("parent-id", String.valueOf(parentId));
        collection(collection).put(id, fields);
    }

    @Override
    protected synchronized void handle(Exchange ex) throws Exception {
        if (ex.path.equals("/qcbin/authentication-point/authenticate") && ex.method.equals("POST")) {
            authenticate(ex);
        } else if (!signedIn(ex)) {
            ex.raw.getResponseHeaders().add("WWW-Authenticate",
                    "LWSSO realm=\"http://" + ex.header("Host") + "/qcbin/authentication-point\"");
            ex.respond(401, "text/plain", "Authentication failed");
        } else if (ex.path.equals("/qcbin/rest/is-authenticated")) {
            ex.respond(200, null, null);
        } else if (ex.path.equals("/qcbin/rest/site-session") && ex.method.equals("POST")) {
            for (String cookie : new String[] {"QCSession", "ALM_USER", "XSRF-TOKEN"}) {
                ex.raw.getResponseHeaders().add("Set-Cookie", cookie + "=" + UUID.randomUUID() + "; Path=/");
            }
            ex.respond(201, null, null);
        } else if (ex.path.startsWith(ENTITIES)) {
            // /qcbin/rest/domains/{domain}/projects/{project}/{collection}[/{id}]
            String[] parts = ex.path.substring(ENTITIES.length()).split("/");
            try {
                if (parts.length < 4 || !parts[1].equals("projects")) {
                    ex.respond(404, "text/plain", "Not found");
                } else if (parts.length == 4) {
                    collectionRequest(ex, parts[3]);
                } else {
                    entityRequest(ex, parts[3], Integer.parseInt(parts[4]));
                }
            } catch (IllegalArgumentException e) {
                ex.respond(400, "text/plain", e.getMessage());
            }
        } else {
            ex.respond(404, "text/plain", "Not found");
        }
    }

    /** Basic credentials right: a new LWSSO cookie; wrong: 401. */
    private void authenticate(Exchange ex) throws Exception {
        String authorization = ex.header("Authorization");
        String expected = "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(authorization)) {
            ex.respond(401, "text/plain", "Wrong user name or password");
            return;
        }
        String token = UUID.randomUUID().toString();
        ssoTokens.add(token);
        ex.raw.getResponseHeaders().add("Set-Cookie", "LWSSO_COOKIE_KEY=" + token + "; Path=/");
        ex.respond(200, null, null);
    }

    private boolean signedIn(Exchange ex) {
        String cookies = ex.header("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("LWSSO_COOKIE_KEY") && ssoTokens.contains(pair[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void collectionRequest(Exchange ex, String collection) throws Exception {
        if (ex.method.equals("GET")) {
            Map<String, String> conditions = parseQuery(ex.query.get("query"));
            List<Object> entities = new ArrayList<>();
            for (Map<String, String> fields : collection(collection).values()) {
                if (matches(fields, conditions)) {
                    entities.add(entity(collection, fields));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("entities", entities);
            reply.put("TotalResults", entities.size());
            ex.respondJson(200, reply);
        } else if (ex.method.equals("POST")) {
            Map<String, String> fields = readFields(collection, ex.body);
            int id = nextId++;
            fields.put("id", String.valueOf(id));
            collection(collection).put(id, fields);
            ex.respondJson(201, entity(collection, fields));
        } else {
            ex.respond(405, "text/plain", "Method not allowed");
        }
    }

    private void entityRequest(Exchange ex, String collection, int id) throws Exception {
        Map<String, String> fields = collection(collection).get(id);
        if (fields == null) {
            ex.respond(404, "text/plain", "No " + collection + " with id " + id);
        } else if (ex.method.equals("PUT")) {
            Map<String, String> update = readFields(collection, ex.body);
            update.remove("id");
            fields.putAll(update);
            ex.respondJson(200, entity(collection, fields));
        } else if (ex.method.equals("DELETE")) {
            collection(collection).remove(id);
            ex.respond(204, null, null);
        } else {
            ex.respond(405, "text/plain", "Method not allowed");
        }
    }

    private TreeMap<Integer, Map<String, String>> collection(String collection) {
        return collections.computeIfAbsent(collection, c -> new TreeMap<>());
    }

    /**
     * {"Fields":[{"Name":n,"values":[{"value":v}]}...],"Type":t}: the first value of each field, as
     * text. A Type other than the collection's is refused.
     */
    private static Map<String, String> readFields(String collection, String body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        JsonNode entity = JSON.readTree(body);
        if (entity.has("Type") && !(entity.get("Type").asText() + "s").equals(collection)) {
            throw new IllegalArgumentException("Type " + entity.get("Type").asText() + " does not belong in " + collection);
        }
        for (JsonNode field : entity.path("Fields")) {
            JsonNode values = field.path("values");
            if (values.size() > 0) {
                fields.put(field.path("Name").asText(), values.get(0).path("value").asText());
            }
        }
        return fields;
    }

    /** The entity type is the collection name without its plural "s". */
    private static Map<String, Object> entity(String collection, Map<String, String> fields) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Name", field.getKey());
            item.put("values", List.of(Map.of("value", field.getValue())));
            list.add(item);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("Fields", list);
        entity.put("Type", collection.substring(0, collection.length() - 1));
        return entity;
    }

    /** {cond;cond...} with cond = field[value] and the value bare or in single quotes. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> conditions = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return conditions;
        }
        String inner = query.trim();
        inner = inner.substring(inner.startsWith("{") ? 1 : 0, inner.endsWith("}") ? inner.length() - 1 : inner.length());
        for (String condition : inner.split(";")) {
            int open = condition.indexOf('[');
            int close = condition.lastIndexOf(']');
            if (open < 0 || close < open) {
                throw new IllegalArgumentException("Bad query condition: " + condition);
            }
            String value = condition.substring(open + 1, close);
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            conditions.put(condition.substring(0, open).trim(), value);
        }
        return conditions;
    }

    /**
     * Each condition needs the stored field text to equal its value exactly, and every match is
     * returned with no paging. The real server's query language also has comparison operators, OR
     * and wildcards, but here name[>5] matches only a field whose text is >5.
     */
    private static boolean matches(Map<String, String> fields, Map<String, String> conditions) {
        for (Map.Entry<String, String> condition : conditions.entrySet()) {
            if (!condition.getValue().equals(fields.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
