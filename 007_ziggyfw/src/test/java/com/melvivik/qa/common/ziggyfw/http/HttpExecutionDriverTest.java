/*
 * Drives real HTTP exchanges through HttpExecutionDriver and checks both what reached the server
 * and how the driver validates the answer. The echo server answers by path: one path sleeps past a
 * short timeout, one returns 404, one sends a charset parameter with no value, and every other
 * path echoes the method, URI form, query, headers and body as JSON. Host and port come from
 * system properties set before the injector is built, and tests that change scheme, port or proxy
 * restore those properties afterwards. The HTTPS test generates a throwaway certificate with the
 * JDK's keytool to compare the default and trusting HttpModule setups.
 */
package com.melvivik.qa.common.ziggyfw.http;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.executiondrivers.HttpExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.stubs.StubServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.message.BasicHeader;
import org.json.simple.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Plain HTTP through HttpModule, XmlConfigurationModule and HttpExecutionDriver against a loopback
 * server that echoes what it received.
 */
public class HttpExecutionDriverTest {

    static final String NS = "com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext.";

    private StubServer server;
    private Injector injector;
    private HttpExecutionDriver driver;

    @BeforeClass
    public void startServer() throws Exception {
        server = new StubServer() {
            @Override
            protected void handle(Exchange ex) throws Exception {
                // After its one-second sleep the slow path falls through to the echo, so a caller
                // with a longer timeout still gets a normal answer.
                if (ex.path.equals("/slow")) {
                    Thread.sleep(1000);
                } else if (ex.path.equals("/missing")) {
                    ex.respond(404, "text/plain", "no such path");
                    return;
                } else if (ex.path.equals("/nocharset")) {
                    ex.respond(200, "text/plain; charset", "plain text");
                    return;
                }
                Map<String, Object> echo = new LinkedHashMap<>();
                echo.put("method", ex.method);
                // An absolute request URI reaches this server only when it is being used as a
                // proxy; direct requests carry just the path.
                echo.put("absolute", ex.raw.getRequestURI().isAbsolute());
                echo.put("query", ex.raw.getRequestURI().getRawQuery());
                echo.put("contentType", ex.header("Content-Type"));
                echo.put("ziggy", ex.header("Ziggy-Test"));
                echo.put("custom", ex.header("X-Custom"));
                echo.put("body", ex.body);
                // Lets the tests check expected response headers against a value that changes with
                // the method.
                ex.raw.getResponseHeaders().set("Echoed", ex.method);
                ex.respondJson(200, echo);
            }
        }.start(0);
        System.setProperty(NS + "host", "127.0.0.1");
        System.setProperty(NS + "port", "" + server.getPort());
        injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule());
        driver = injector.getInstance(HttpExecutionDriver.class);
    }

    @AfterClass(alwaysRun = true)
    public void stopServer() {
        // Removes every property a test here may set, so later test classes see none of this host,
        // port, scheme or proxy configuration.
        for (String key : new String[] {"host", "port", "scheme", "proxy.enabled", "proxy.host", "proxy.port"}) {
            System.clearProperty(NS + key);
        }
        server.stop();
    }

    private HttpContext echoContext(String method) {
        HttpContext context = injector.getInstance(HttpContext.class);
        context.setRequestMethod(method).setRequestPath("echo");
        return context;
    }

    @Test
    public void methodsSendHeadersQueryAndBodyAndValidateTheResponse() throws Exception {
        for (String method : new String[] {"GET", "POST", "PUT", "DELETE"}) {
            HttpContext context = echoContext(method)
                    .putRequestQuery("id", "7")
                    .putRequestHeader(new BasicHeader("X-Custom", "custom value"))
                    .setRequestContentType("text/plain; charset=UTF-8")
                    .setRequestBody("body of " + method)
                    .setExpectedResponseHeaders(Arrays.asList(new BasicHeader("Echoed", method)))
                    .setExpectedResponseContentType("application/json; charset=UTF-8");

            driver.execute(context);

            JSONObject echo = (JSONObject) context.getReturnedResponseBodyAsJSON();
            assertEquals(echo.get("method"), method);
            assertEquals(echo.get("query"), "id=7");
            assertEquals(echo.get("custom"), "custom value");
            assertEquals(echo.get("contentType"), "text/plain; charset=UTF-8");
            // The test expects the driver to send a Ziggy-Test header naming the expected response
            // code, which is 200 when none is set.
            assertEquals(echo.get("ziggy"), "Expecting Response Code 200");
            // only POST, PUT and DELETE carry a body; DELETE's goes through http.entities.HttpDelete
            assertEquals(echo.get("body"), method.equals("GET") ? "" : "body of " + method);
            // Without a proxy the request line holds only the path.
            assertEquals(echo.get("absolute"), false);
        }
    }

    @Test
    public void postUploadsAFileAsMultipart() throws Exception {
        File upload = File.createTempFile("upload", ".txt");
        upload.deleteOnExit();
        Files.writeString(upload.toPath(), "file contents");
        HttpContext context = echoContext("POST").setUploadFile(upload);

        driver.execute(context);

        JSONObject echo = (JSONObject) context.getReturnedResponseBodyAsJSON();
        // The upload replaces the text body with a multipart form; the boundary varies from run to
        // run, so only its prefix is checked.
        assertTrue(((String) echo.get("contentType")).startsWith("multipart/form-data; boundary="), (String) echo.get("contentType"));
        assertTrue(((String) echo.get("body")).contains("name=\"file\"; filename=\"" + upload.getName() + "\""));
        assertTrue(((String) echo.get("body")).contains("file contents"));
    }

    @Test
    public void wrongCodeHeaderOrContentTypeFailsValidation() {
        // The 404 from /missing differs from the default expected code of 200, so validation
        // fails.
        expectThrows(ValidationException.class, () -> driver.execute(echoContext("GET").setRequestPath("/missing")));
        expectThrows(ValidationException.class, () -> driver.execute(echoContext("GET")
                .setExpectedResponseHeaders(Arrays.asList(new BasicHeader("Echoed", "POST")))));
        expectThrows(ValidationException.class, () -> driver.execute(echoContext("GET")
                .setExpectedResponseContentType("text/html")));
    }

    @Test
    public void aSlowAnswerTimesOutAndAnExpectedExceptionThatDoesNotComeFails() throws Exception {
        // The server sleeps 1000 ms against a 200 ms timeout, and the timeout exception reaches
        // the test instead of a validation error.
        expectThrows(SocketTimeoutException.class, () -> driver.execute(echoContext("GET")
                .setRequestPath("/slow").setTimeoutMilliseconds(200)));

        // The echo path answers at once, so the expected timeout never happens and the driver
        // reports that instead.
        Exception missing = expectThrows(Exception.class, () -> driver.execute(echoContext("GET"), SocketTimeoutException.class));
        assertEquals(missing.getMessage(), "Executor was expected to throw an exception, but none was thrown.");
    }

    @Test
    public void aCharsetParameterWithoutValueFallsBackToTheDefaultCharset() throws Exception {
        HttpContext context = echoContext("GET").setRequestPath("/nocharset");

        driver.execute(context);

        // The charset parameter has no value, so the test expects no returned charset while the
        // body is still decoded.
        assertEquals(context.getReturnedResponseCharset(), null);
        assertEquals(context.getReturnedResponseBody(), "plain text");
    }

    @Test
    public void theProxySettingSendsTheRequestThroughTheProxy() throws Exception {
        // the loopback server plays the proxy too: only a proxy receives the absolute URI
        System.setProperty(NS + "proxy.enabled", "true");
        System.setProperty(NS + "proxy.host", "127.0.0.1");
        System.setProperty(NS + "proxy.port", "" + server.getPort());
        HttpContext context;
        try {
            context = echoContext("GET");
        } finally {
            // Cleared as soon as the context exists, so contexts built by other tests get no
            // proxy; the next assertion shows this context kept its proxy.
            System.clearProperty(NS + "proxy.enabled");
        }
        // The proxy was taken from configuration when the context was created, since proxy.enabled
        // is already cleared at this point.
        assertEquals(context.getProxy().getPort(), server.getPort());

        driver.execute(context);

        // The same loopback server received the request as a proxy, so it saw an absolute URI.
        assertEquals(((JSONObject) context.getReturnedResponseBodyAsJSON()).get("absolute"), true);
    }

    @Test
    public void trustAllConnectionsAcceptsASelfSignedCertificate() throws Exception {
        HttpsServer https = startSelfSignedHttpsServer();
        System.setProperty(NS + "scheme", "https");
        System.setProperty(NS + "port", "" + https.getAddress().getPort());
        try {
            HttpContext refused = injector.getInstance(HttpContext.class);
            // The default module does not accept the self-signed certificate, so the TLS handshake
            // fails.
            expectThrows(SSLHandshakeException.class, () -> driver.execute(refused));

            // A separate injector with the trusting module accepts the certificate; the first
            // injector keeps its default behaviour.
            Injector trusting = Guice.createInjector(new XmlConfigurationModule(), HttpModule.getTrustingHttpModule());
            // The HTTPS handler answers 204, so the expected code is raised from the default of
            // 200.
            HttpContext trusted = trusting.getInstance(HttpContext.class).setExpectedHttpResponseCode(204);
            trusting.getInstance(HttpExecutionDriver.class).execute(trusted);
            assertEquals(trusted.getReturnedHttpResponseCode(), 204);
        } finally {
            System.clearProperty(NS + "scheme");
            // Restores the echo server's port rather than clearing the property, because the
            // injector's other tests still read it.
            System.setProperty(NS + "port", "" + server.getPort());
            https.stop(0);
        }
    }

    private static HttpsServer startSelfSignedHttpsServer() throws Exception {
        Path store = Files.createTempDirectory("loopback").resolve("key.p12");
        // deleteOnExit deletes in reverse order of registration, so the key file goes before its
        // directory, which is then empty.
        store.getParent().toFile().deleteOnExit();
        store.toFile().deleteOnExit();
        char[] password = "loopback".toCharArray();
        // Runs the keytool of the JVM running the test to write an EC key pair with a one-day
        // certificate into a PKCS12 store.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "EC", "-dname", "CN=loopback", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "loopback").inheritIO().start();
        // A non-zero exit means no keystore was written, so the test stops here instead of failing
        // later on a missing file.
        assertEquals(keytool.waitFor(), 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given; the server presents the certificate and does not check the
        // client's.
        ssl.init(keys.getKeyManagers(), null, null);

        // Bound to the loopback address on a free port; backlog 0 leaves the queue length to the
        // system default.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> {
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        https.start();
        return https;
    }
}
