package com.melvivik.qa.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Shared plumbing of the stand-ins in this module: a JDK HttpServer on 127.0.0.1 that hands
 * every request to {@link #handle(Exchange)}. Port 0 picks a free port.
 */
public abstract class StubServer {

    protected static final ObjectMapper JSON = new ObjectMapper();

    private HttpServer server;

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Exchange ex = new Exchange(exchange);
            try {
                handle(ex);
            } catch (Exception e) {
                ex.respond(500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Answers one request; an exception becomes a 500. */
    protected abstract void handle(Exchange ex) throws Exception;

    /** One request and its answer. */
    public static class Exchange {
        public final HttpExchange raw;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Exchange(HttpExchange raw) throws IOException {
            this.raw = raw;
            this.method = raw.getRequestMethod();
            this.path = raw.getRequestURI().getRawPath();
            this.query = parseForm(raw.getRequestURI().getRawQuery());
            this.body = new String(raw.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return raw.getRequestHeaders().getFirst(name);
        }

        public void respond(int code, String contentType, String text) throws IOException {
            byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            if (contentType != null) {
                raw.getResponseHeaders().set("Content-Type", contentType);
            }
            raw.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = raw.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        public void respondJson(int code, Object value) throws IOException {
            respond(code, "application/json; charset=UTF-8", JSON.writeValueAsString(value));
        }
    }

    /** Decodes a=1&b=2 (a query or a form body) into an ordered map. */
    public static Map<String, String> parseForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
