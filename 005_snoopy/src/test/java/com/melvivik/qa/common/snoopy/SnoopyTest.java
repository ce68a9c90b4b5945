/*
 * Runs the Snoopy fluent REST client end to end against an in-memory loopback server. Each test
 * builds a request with doPost, doGet, doPut or doDelete, chains from(), with() and expect()
 * settings, runs it with go, and checks the returned object and what the server recorded. The
 * server logs each request's method, X-Trace header and auth headers, which lets the tests show
 * that headers, defaults and undo calls really went out. The store and the seen log are cleared
 * before every test, so positions in seen start at that test's first request.
 */
package com.melvivik.qa.common.snoopy;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executiondrivers.UndoableExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers.ValidatableRestExecutionDriver;
import com.melvivik.qa.stubs.StubServer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicHeader;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class SnoopyTest {

    private ThingServer server;
    private String things;

    @BeforeClass
    public void startServer() throws Exception {
        // Port 0 picks a free port; start returns a StubServer, so the cast restores the subclass
        // for its store and logs.
        server = (ThingServer) new ThingServer().start(0);
        things = server.getBaseUrl() + "/things";
    }

    @AfterClass(alwaysRun = true)
    public void stopServer() {
        server.stop();
    }

    @BeforeMethod
    public void clearServer() {
        // Emptying store and seen before each test keeps record counts and seen positions local to
        // the test.
        server.store.clear();
        server.seen.clear();
    }

    @Test
    public void crudWithHeadersExpectedCodeAndObject() throws Exception {
        Snoopy snoopy = new DefaultSnoopy();

        // The server assigns the id, so the returned object carries an id like t1 that later
        // requests need.
        Thing created = snoopy.doPost(new Thing(null, "kite")).from().url(things)
                .with().header("X-Trace", "post")
                .expect().responseCode(201).returnedObj(new Thing(null, "kite"), false).go();
        // Builds the single-record URL from the id the POST returned.
        String one = things + "/" + created.getId();
        Assert.assertEquals(snoopy.doGet(created).from().url(one).with().header("X-Trace", "get").go(), created);

        Thing updated = new Thing(created.getId(), "glider");
        Assert.assertEquals(snoopy.doPut(updated).from().url(one).with().header("X-Trace", "put")
                .expect().responseCode(200).returnedObj(updated).go(), updated);
        // The Class form builds a context for that response object class.
        snoopy.<ValidatableRestContext, Thing>doDelete(Thing.class).from().url(one).with().header("X-Trace", "delete")
                .expect().returnedObj(updated).go();

        // Each entry is the method plus the X-Trace value, proving every with().header reached the
        // server in order.
        Assert.assertEquals(server.seen, Arrays.asList("POST post", "GET get", "PUT put", "DELETE delete"));
        // The DELETE removed the only record, so the store ends empty.
        Assert.assertTrue(server.store.isEmpty());
    }

    @Test
    public void globalRequestTimeoutIsInSeconds() throws Exception {
        server.put("t1", "kite");
        Snoopy snoopy = new DefaultSnoopy();
        // The server waits 300 ms before answering; a 2 ms limit would time the request out, so
        // success shows the 2 is read as seconds.
        snoopy.setRequestTimeout(2);

        Thing got = snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(things + "/t1?delayMs=300").go();
        Assert.assertEquals(got.getName(), "kite");
    }

    @Test
    public void retriesAndTheDefaultContextWorkAfterAMappedResponse() throws Exception {
        server.put("t1", "kite");
        DefaultSnoopy snoopy = new DefaultSnoopy();
        // This first request sends no X-Trace, so seen[0] is "GET null" and the checked entries
        // start at index 1.
        snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(things + "/t1").go();

        Thing retried = snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(things + "/t1")
                .with().header("X-Trace", "retry").goWithRetry(2, 10, 0);
        // A context made by the client's factory carries the X-Trace header into every later
        // request once it is the default.
        Context context = snoopy.getContextFactory().newSnoopyContext(Thing.class);
        context.putRequestHeader(new BasicHeader("X-Trace", "default"));
        snoopy.setDefaultContext(context);
        Thing fromDefault = snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(things + "/t1").go();

        Assert.assertEquals(Arrays.asList(retried.getName(), fromDefault.getName()), Arrays.asList("kite", "kite"));
        // Index 1 is the retried GET and index 2 the one built on the default context.
        Assert.assertEquals(server.seen.subList(1, 3), Arrays.asList("GET retry", "GET default"));
    }

    @Test
    public void authContextSendsXAuthorizationOrBearer() throws Exception {
        server.put("t1", "kite");
        AuthSnoopy snoopy = new AuthSnoopy();
        AuthContext<Thing, Thing> context = new AuthContext<>(Thing.class);
        // A context made with new gets its dependencies from the client's injector.
        snoopy.getInjector().injectMembers(context);

        // An X-Authorization token alone is sent as is; the server logs "x-token|null".
        snoopy.setAuthorization(context, "x-token", null);
        snoopy.doGet(context).from().url(things + "/t1").go();
        // A bearer token alone goes out as Authorization: Bearer b-token.
        snoopy.setAuthorization(context, null, "b-token");
        snoopy.doGet(context).from().url(things + "/t1").go();
        // With both arguments null, the global X-Auth token fills the X-Authorization header.
        snoopy.setGlobalXAuthToken("global-token");
        snoopy.setAuthorization(context, null, null);
        snoopy.doGet(context).from().url(things + "/t1").go();

        // Each entry is "X-Authorization|Authorization", with null where a header was absent.
        Assert.assertEquals(server.auth, Arrays.asList("x-token|null", "null|Bearer b-token", "global-token|null"));
    }

    @Test
    public void createdRecordsAreKeptAndUndone() throws Exception {
        DefaultSnoopy snoopy = new DefaultSnoopy();
        // Swaps in a driver that is also its own undo driver, so created records can be deleted
        // later.
        snoopy.setRestExecutionDriver(snoopy.getInjector().getInstance(UndoableThingDriver.class));
        ThingContext context = snoopy.getInjector().getInstance(ThingContext.class);
        context.setRequestObject(new Thing(null, "kite"));

        ExecutionBuilder<ThingContext, Thing> builder = snoopy.<ThingContext, Thing>doPost(context).from().url(things)
                .expect().responseCode(201).ready();
        // go(3) posts the same context three times, so three records with ids like t1, t2 and t3
        // exist.
        List<Thing> created = builder.go(3);
        // Every successful POST is kept in the client's created-records list in call order.
        Assert.assertEquals(snoopy.getCreatedRecordsList(), created);
        Assert.assertEquals(server.store.size(), 3);

        // Undoing the last record deletes only the third, leaving the first two ids in the store.
        builder.undoLast();
        Assert.assertEquals(new TreeSet<>(server.store.keySet()),
                new TreeSet<>(Arrays.asList(created.get(0).getId(), created.get(1).getId())));
        builder.undoAll();
        Assert.assertTrue(server.store.isEmpty());
    }

    @Test
    public void expectedExceptionIsAcceptedAndItsMessageChecked() throws Exception {
        StubServer gone = new ThingServer().start(0);
        // Stopping the server at once leaves a port that refuses connections, so the GET fails
        // with HttpHostConnectException.
        gone.stop();
        String url = gone.getBaseUrl() + "/things/t1";
        Snoopy snoopy = new DefaultSnoopy();

        // No response leaves the returned code at 0; the validators still run after the exception.
        Assert.assertNull(snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(url)
                .expect().responseCode(0).exception(HttpHostConnectException.class).go());

        // Same call, but the expected message "other" does not match the real one, so the run
        // fails.
        Exception wrong = Assert.expectThrows(Exception.class, () -> snoopy.<ValidatableRestContext, Thing>doGet(Thing.class)
                .from().url(url).expect().responseCode(0).exception(HttpHostConnectException.class).exceptionMessage("other").go());
        Assert.assertTrue(wrong.getMessage().startsWith("Exception was thrown with the wrong message"), wrong.getMessage());
    }

    @Test
    public void wrongResponseCodeIsReported() throws Exception {
        Snoopy snoopy = new DefaultSnoopy();

        // With no expect(), the client expects 200; /things/none has no record and the server
        // answers 404.
        ValidationException thrown = Assert.expectThrows(ValidationException.class,
                () -> snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(things + "/none").go());
        Assert.assertEquals(thrown.getMessage(), "ResponseCode: Expected: 200, Actual: 404.");

        // After this call, go returns null instead of throwing and records the exception on the
        // last builder.
        snoopy.catchAllExceptions();
        Assert.assertNull(snoopy.<ValidatableRestContext, Thing>doGet(Thing.class).from().url(things + "/none").go());
        Assert.assertTrue(snoopy.getLastUsedExecutionBuilder().getCaughtExceptions().get(0) instanceof ValidationException);
    }

    /** The response object of the loopback REST server. */
    public static class Thing extends Validatable {
        /**
         * Holds the server-assigned id, such as t1; null before a POST.
         */
        private String id;
        private String name;

        public Thing() {
        }

        public Thing(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Copies both fields, giving an equal but separate Thing.
         */
        public Thing(Thing original) {
            this(original.id, original.name);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A caller's context whose created record is undone by deleting it. */
    public static class ThingContext extends Context<Thing, Thing> implements UndoableContext<ValidatableRestContext> {

        /**
         * Guice uses this constructor when the test asks the injector for a ThingContext.
         */
        @Inject
        public ThingContext() {
            super(Thing.class);
        }

        public ThingContext(ThingContext original, boolean copyReturnedObj) throws Exception {
            super(original, copyReturnedObj);
        }

        @Override
        public ValidatableRestContext getUndoContext() {
            try {
                ValidatableRestContext undo = createDELETEContext(this);
                // Points the undo at the created record: the POST's path /things and the returned
                // id t3 give /things/t3.
                undo.setRequestPath(getRequestPath() + "/" + getReturnedObject().getId());
                // The server's DELETE branch reads no body; only the path picks the record.
                undo.setRequestObject(null);
                return undo;
            } catch (Exception e) {
                // getUndoContext declares no checked exceptions, so a failure to build the DELETE
                // context is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A caller's driver that undoes through itself. */
    public static class UndoableThingDriver extends ValidatableRestExecutionDriver implements UndoableExecutionDriver {

        @Inject
        public UndoableThingDriver(List<Executor<ValidatableRestContext>> executors) {
            super(executors);
        }

        @Override
        public ExecutionDriver<?> getUndoExecutionDriver() {
            // Returning itself makes undo calls go through the same executors as the original
            // requests.
            return this;
        }
    }

    /** A loopback REST server keeping things in memory: POST /things, GET, PUT and DELETE /things/{id}. */
    static class ThingServer extends StubServer {
        /**
         * Records by id, each an ordered map with id before name.
         */
        final Map<String, Map<String, Object>> store = new ConcurrentHashMap<>();
        /**
         * One "METHOD X-Trace" entry per request, with null when the header is missing.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        final List<String> auth = new CopyOnWriteArrayList<>();
        /**
         * Numbers POSTed records t1, t2 and so on; clearServer leaves it alone, so ids keep rising
         * across tests.
         */
        private final AtomicInteger ids = new AtomicInteger();

        /**
         * Stores the record and returns the same map, so a handler can store it and send it back
         * in one step.
         */
        Map<String, Object> put(String id, Object name) {
            Map<String, Object> thing = new LinkedHashMap<>();
            thing.put("id", id);
            thing.put("name", name);
            store.put(id, thing);
            return thing;
        }

        @Override
        protected void handle(Exchange ex) throws Exception {
            seen.add(ex.method + " " + ex.header("X-Trace"));
            auth.add(ex.header("X-Authorization") + "|" + ex.header("Authorization"));
            if (ex.query.containsKey("delayMs")) {
                Thread.sleep(Long.parseLong(ex.query.get("delayMs")));
            }
            // "/things/t1" gives id t1; the bare collection path "/things" gives null.
            String id = ex.path.startsWith("/things/") ? ex.path.substring("/things/".length()) : null;
            Map<String, Object> thing = id == null ? null : store.get(id);
            // Only a POST to the collection creates; it keeps just the name from the body and
            // answers 201 with the stored record.
            if (ex.method.equals("POST") && id == null) {
                ex.respondJson(201, put("t" + ids.incrementAndGet(), JSON.readValue(ex.body, Map.class).get("name")));
            } else if (thing == null) {
                ex.respond(404, "text/plain", "no such thing");
            } else if (ex.method.equals("PUT")) {
                // PUT keeps the id from the path and replaces the name with the one in the body.
                ex.respondJson(200, put(id, JSON.readValue(ex.body, Map.class).get("name")));
            } else if (ex.method.equals("DELETE")) {
                // DELETE answers with the removed record, which lets the client check it against
                // the expected object.
                ex.respondJson(200, store.remove(id));
            } else {
                ex.respondJson(200, thing);
            }
        }
    }
}
