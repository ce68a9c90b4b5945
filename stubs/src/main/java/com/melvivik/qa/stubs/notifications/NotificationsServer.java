package com.melvivik.qa.stubs.notifications;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvivik.qa.stubs.StubServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Predicate;

/**
 * Stand-in for the notifications REST service that the 008 notifications client calls: GET
 * /health, the token check on every other request, and the resource routes that each
 * {@link NotificationsResource} (found through {@link ServiceLoader}) registers over the shared
 * in-memory {@link NotificationsStore}.
 */
public class NotificationsServer extends StubServer {

    /** Answers one matched request; params holds the decoded {name} segments of the pattern. */
    public interface Handler {
        void handle(Exchange ex, Map<String, String> params) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }
    }

    private final Predicate<String> tokenCheck;
    private final NotificationsStore store = new NotificationsStore(this);
    private final List<Route> routes = new ArrayList<>();

    /**
     * @param tokenCheck accepts the token of an {@code Authorization: Bearer <token>} header or of
     *                   an {@code X-Authorization: <jwt>} header; a request passes when one does
     */
    public NotificationsServer(Predicate<String> tokenCheck) {
        this.tokenCheck = tokenCheck;
        for (NotificationsResource resource : ServiceLoader.load(NotificationsResource.class)) {
            resource.register(this);
        }
    }

    public NotificationsStore store() {
        return store;
    }

    /**
     * Adds a route; pattern segments in braces ({id}) match any one path segment. Routes are tried
     * in the order they were added.
     */
    public NotificationsServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** The absolute link the service gives for a path: http://localhost:PORT/path. */
    public String link(String path) {
        return "http://localhost:" + getPort() + path;
    }

    @Override
    protected void handle(Exchange ex) throws Exception {
        if ("GET".equals(ex.method) && "/health".equals(ex.path)) {
            ObjectNode health = JSON.createObjectNode();
            health.put("health", "OK");
            health.put("version", "1.0");
            health.put("name", "Notifications API");
            health.set("_links", NotificationsStore.selfLinks(link("/health")));
            ex.respondJson(200, health);
            return;
        }
        if (!authorized(ex)) {
            error(ex, 401, "Missing or invalid token");
            return;
        }
        String[] segments = ex.path.split("/");
        for (Route route : routes) {
            Map<String, String> params = match(route, ex.method, segments);
            if (params != null) {
                route.handler.handle(ex, params);
                return;
            }
        }
        error(ex, 404, "No resource at " + ex.method + " " + ex.path);
    }

    private boolean authorized(Exchange ex) {
        for (String value : ex.raw.getRequestHeaders().getOrDefault("Authorization", List.of())) {
            if (value.startsWith("Bearer ") && tokenCheck.test(value.substring("Bearer ".length()))) {
                return true;
            }
        }
        for (String value : ex.raw.getRequestHeaders().getOrDefault("X-Authorization", List.of())) {
            if (tokenCheck.test(value)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> match(Route route, String method, String[] segments) {
        if (!route.method.equals(method) || route.segments.length != segments.length) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < segments.length; i++) {
            String pattern = route.segments[i];
            // A literal '+' stays a plus; only %xx escapes are decoded.
            String value = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            if (pattern.startsWith("{") && pattern.endsWith("}")) {
                params.put(pattern.substring(1, pattern.length() - 1), value);
            } else if (!pattern.equals(value)) {
                return null;
            }
        }
        return params;
    }

    /** Answers with the JSON error body the client reads (numeric code, string status and message). */
    public void error(Exchange ex, int code, String message) throws IOException {
        ObjectNode body = JSON.createObjectNode();
        body.put("code", code);
        body.put("status", "error");
        body.put("message", message);
        ex.respondJson(code, body);
    }

    /** Answers 204 with no body. */
    public void noContent(Exchange ex) throws IOException {
        ex.respond(204, null, null);
    }

    /** Parses the request body; an empty body gives an empty object. */
    public JsonNode body(Exchange ex) throws IOException {
        return ex.body.isBlank() ? JSON.createObjectNode() : JSON.readTree(ex.body);
    }
}
