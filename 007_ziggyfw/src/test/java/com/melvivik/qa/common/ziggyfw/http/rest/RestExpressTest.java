/*
 * Runs RestExpress contexts and drivers against a loopback server that wraps each answer in code,
 * status, message and data, in JSON or in XML. The server reads an optional Range header as a span
 * of item indexes and adds it to the message. The tests check that the wrapper fields are parsed
 * out of both formats, that expected message and data are validated, and that the list driver
 * sends the Range header built from its context.
 */
package com.melvivik.qa.common.ziggyfw.http.rest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressListContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers.RestExpressExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers.RestExpressListExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.RestModule;
import com.melvivik.qa.stubs.StubServer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;
import org.w3c.dom.NodeList;

/**
 * RestExpress calls through RestModule against a loopback server that wraps its answers the
 * RestExpress way: code, status, message ("METHOD /path" plus any Range header) and data (the
 * request body, or for GET the items the Range header selects).
 */
public class RestExpressTest {

    private static final String NS = "com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext.";
    private static final List<String> ITEMS = Arrays.asList("a", "b", "c", "d", "e", "f");

    private StubServer server;
    private Injector injector;

    @BeforeClass
    public void startServer() throws Exception {
        server = new StubServer() {
            @Override
            protected void handle(Exchange ex) throws Exception {
                String range = ex.header("Range");
                List<String> items = ITEMS;
                if (range != null) {
                    // "items=2-4" loses its prefix and splits into "2" and "4"; subList excludes
                    // its end index, hence the plus one, which selects c, d and e.
                    String[] bounds = range.substring("items=".length()).split("-");
                    items = ITEMS.subList(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]) + 1);
                }
                String message = ex.method + " " + ex.path + (range == null ? "" : " " + range);
                if (ex.path.startsWith("/xml")) {
                    StringBuilder data = new StringBuilder();
                    // An empty body, as for a GET, answers with the item list; any other body is
                    // echoed as a string.
                    if (ex.body.isEmpty()) {
                        data.append("<data class=\"list\">");
                        items.forEach(item -> data.append("<item>").append(item).append("</item>"));
                        data.append("</data>");
                    } else {
                        data.append("<data class=\"string\">").append(ex.body).append("</data>");
                    }
                    ex.respond(200, "application/xml; charset=UTF-8", "<response><code>200</code><status>success</status><message>"
                            + message + "</message>" + data + "</response>");
                    return;
                }
                Map<String, Object> wrapped = new LinkedHashMap<>();
                wrapped.put("code", 200);
                wrapped.put("status", "success");
                wrapped.put("message", message);
                // A body starting with "{" is parsed, so it comes back as a JSON object; an empty
                // body gives the items; other text comes back as a string.
                wrapped.put("data", ex.body.startsWith("{") ? JSON.readTree(ex.body) : ex.body.isEmpty() ? items : ex.body);
                ex.respondJson(200, wrapped);
            }
        }.start(0);
        System.setProperty(NS + "host", "127.0.0.1");
        System.setProperty(NS + "port", "" + server.getPort());
        injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new RestModule());
    }

    @AfterClass(alwaysRun = true)
    public void stopServer() {
        System.clearProperty(NS + "host");
        System.clearProperty(NS + "port");
        server.stop();
    }

    private RestExpressContext post(String path, String body) {
        RestExpressContext context = injector.getInstance(RestExpressContext.class);
        context.setRequestMethod("POST").setRequestPath(path);
        // Set apart from the chained calls; a null body reaches the server as an empty one.
        context.setRequestBody(body);
        return context;
    }

    @Test
    public void wrappedJsonIsParsedIntoCodeStatusDataAndMessage() throws Exception {
        RestExpressExecutionDriver driver = injector.getInstance(RestExpressExecutionDriver.class);

        RestExpressContext objectData = post("/json", "{\"id\":7}");
        driver.execute(objectData);
        // The code is compared with a long because the parsed JSON number comes back as a Long,
        // the same as id below.
        assertEquals(objectData.getReturnedRestExpressCode(), 200L);
        assertEquals(objectData.getReturnedRestExpressStatus(), "success");
        assertEquals(objectData.getReturnedRestExpressMessage(), "POST /json");
        assertEquals(objectData.getReturnedRestExpressDataAsJsonObject().get("id"), 7L);

        RestExpressContext textData = post("/json", "seven")
                .setExpectedRestExpressMessage("POST /json").setExpectedRestExpressData("seven");
        driver.execute(textData);
        assertEquals(textData.getReturnedRestExpressDataAsString(), "seven");

        // The server echoes "seven", so an expected "eight" fails validation.
        expectThrows(ValidationException.class, () -> driver.execute(post("/json", "seven").setExpectedRestExpressData("eight")));
    }

    @Test
    public void wrappedXmlIsParsedIntoCodeStatusDataAndMessage() throws Exception {
        RestExpressExecutionDriver driver = injector.getInstance(RestExpressExecutionDriver.class);

        RestExpressContext textData = post("/xml", "seven").setExpectedRestExpressMessage("POST /xml").setExpectedRestExpressData("seven");
        driver.execute(textData);
        assertEquals(textData.getReturnedRestExpressCode(), 200L);
        assertEquals(textData.getReturnedRestExpressStatus(), "success");
        assertEquals(textData.getReturnedRestExpressDataAsString(), "seven");

        // The null body and the GET method give an empty request body, which the XML branch
        // answers with all six items.
        RestExpressContext listData = post("/xml", null).setRequestMethod("GET");
        driver.execute(listData);
        NodeList items = listData.getReturnedRestExpressDataAsXmlNodeList();
        assertEquals(items.getLength(), ITEMS.size());
        assertEquals(items.item(5).getTextContent(), "f");
    }

    @Test
    public void theListExecutorSendsTheRangeHeader() throws Exception {
        // A TypeLiteral key is needed to ask Guice for the generic context type.
        RestExpressListContext<String> context = injector.getInstance(Key.get(new TypeLiteral<RestExpressListContext<String>>() {}));
        // No method is set; the returned message shows the driver sending GET with Range
        // items=2-4.
        context.setRequestPath("/list").setRangeStart(2).setRangeEnd(4);

        injector.getInstance(RestExpressListExecutionDriver.class).execute(context);

        assertEquals(context.getReturnedRestExpressMessage(), "GET /list items=2-4");
        assertEquals(context.getReturnedRestExpressDataAsJsonArray(), Arrays.asList("c", "d", "e"));
    }
}
