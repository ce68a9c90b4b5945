package com.melvivik.qa.stubs.fiddler;

import com.melvivik.qa.stubs.StubServer;

import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Fiddler, the logging HTTP proxy that FiddlerHelper writes to: it records the
 * title (the request path) and message (the body) of each request sent to it, and forwards
 * absolute-form requests, as sent to an HTTP proxy, to their target.
 */
public class LoggingProxyStub extends StubServer {

    private static final List<String> HOP_HEADERS = Arrays.asList("host", "connection", "content-length", "expect",
            "upgrade", "keep-alive", "proxy-connection", "transfer-encoding");

    /** One request logged to the stand-in. */
    public static class Entry {
        public final String method;
        public final String title;
        public final String message;

        Entry(String method, String title, String message) {
            this.method = method;
            this.title = title;
            this.message = message;
        }
    }

    public final List<Entry> logged = new CopyOnWriteArrayList<>();
    /** "METHOD absolute-uri" of each forwarded request. */
    public final List<String> forwarded = new CopyOnWriteArrayList<>();

    private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    @Override
    protected void handle(Exchange ex) throws Exception {
        URI uri = ex.raw.getRequestURI();
        if (uri.isAbsolute()) {
            forward(ex, uri);
            return;
        }
        logged.add(new Entry(ex.method, uri.getPath().substring(1), ex.body));
        ex.respond(200, "text/plain", "logged");
    }

    private void forward(Exchange ex, URI uri) throws Exception {
        forwarded.add(ex.method + " " + uri);
        HttpRequest.Builder request = HttpRequest.newBuilder(uri).method(ex.method,
                ex.body.isEmpty() ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(ex.body));
        for (Map.Entry<String, List<String>> header : ex.raw.getRequestHeaders().entrySet()) {
            if (!HOP_HEADERS.contains(header.getKey().toLowerCase())) {
                header.getValue().forEach(value -> request.header(header.getKey(), value));
            }
        }
        HttpResponse<byte[]> response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        response.headers().map().forEach((name, values) -> {
            if (!HOP_HEADERS.contains(name.toLowerCase())) {
                ex.raw.getResponseHeaders().put(name, values);
            }
        });
        byte[] body = response.body();
        ex.raw.sendResponseHeaders(response.statusCode(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.raw.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
