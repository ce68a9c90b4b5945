/*
 * Runs ValidatableRest contexts, made by the injected factory, through
 * ValidatableRestExecutionDriver against a loopback people service. The service routes on method
 * and path: POST echoes a person and keeps the raw request body, while the GET routes return
 * people as JSON, as XML when the Accept header asks for it, with a missing name or an unknown
 * property, or as HAL pages. The tests check that response bodies map to Validatable objects,
 * arrays and HAL structures, that expected values are compared, and that required fields are
 * enforced. They also check how StringMapper turns validatables into JSON and XML.
 */
package com.melvivik.qa.common.ziggyfw.http.rest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.expectThrows;

import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.datastructures.JSONValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.StringValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.ValidatableHal;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers.ValidatableRestExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.rest.factories.ValidatableRestContextFactory;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.RestModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.ValidatableRestModule;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;
import com.melvivik.qa.stubs.StubServer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.message.BasicHeader;
import org.json.simple.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * ValidatableRest calls (ValidatableRestModule, its context factory and driver) against a loopback
 * people service that answers in JSON, XML or HAL.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ValidatableRestTest {

    private static final String NS = "com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext.";

    public static class Person extends Validatable {
        /**
         * Required by annotation; the nameless routes leave it out to trip the state validators.
         */
        @ValidatableField(required = true)
        private String name;
        private Integer age;

        public Person() {
        }

        public Person(String name, Integer age) {
            this.name = name;
            this.age = age;
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
    }

    public static class PeoplePage extends Validatable {
        private Integer count;

        public PeoplePage() {
        }

        public PeoplePage(Integer count) {
            this.count = count;
        }

        public Integer getCount() { return count; }
        public void setCount(Integer count) { this.count = count; }
    }

    private StubServer server;
    // Written by the server's POST handler so a test can inspect the exact body that was sent.
    private String lastBody;
    private Injector injector;
    private ValidatableRestContextFactory factory;
    private ValidatableRestExecutionDriver driver;

    private static Map<String, Object> person(String name, Object age) {
        Map<String, Object> person = new LinkedHashMap<>();
        // A null name leaves the key out entirely rather than sending null, so the required-field
        // check sees a missing field.
        if (name != null) {
            person.put("name", name);
        }
        person.put("age", age);
        return person;
    }

    private static Map<String, Object> hal(Object... people) {
        Map<String, Object> hal = new LinkedHashMap<>();
        hal.put("_links", Map.of("self", Map.of("href", "/hal")));
        hal.put("_embedded", Map.of("people", people));
        // The page count equals the number of embedded people; the HAL test compares it through
        // the root resource.
        hal.put("count", people.length);
        return hal;
    }

    @BeforeClass
    public void startServer() throws Exception {
        Map<String, Object> ann = person("Ann", 30);
        Map<String, Object> bob = person("Bob", 40);
        server = new StubServer() {
            @Override
            protected void handle(Exchange ex) throws Exception {
                // Method and path are joined into one key, so the same path can answer differently
                // per method.
                switch (ex.method + " " + ex.path) {
                    case "POST /people":
                        lastBody = ex.body;
                        Map<String, Object> in = JSON.readValue(ex.body, Map.class);
                        ex.respondJson(201, person((String) in.get("name"), in.get("age")));
                        return;
                    case "GET /people":
                        ex.respondJson(200, Arrays.asList(ann, bob));
                        return;
                    case "GET /people/0":
                        // String.valueOf turns a missing Accept header into "null", so such
                        // requests get JSON.
                        if (String.valueOf(ex.header("Accept")).contains("xml")) {
                            ex.respond(200, "application/xml; charset=UTF-8", "<Person><name>Ann</name><age>30</age></Person>");
                        } else {
                            ex.respondJson(200, ann);
                        }
                        return;
                    case "GET /people/nameless":
                        ex.respondJson(200, person(null, 50));
                        return;
                    case "GET /people/odd":
                        Map<String, Object> odd = new LinkedHashMap<>(ann);
                        // shoeSize has no matching field in Person, which is what makes this body
                        // fail to map.
                        odd.put("shoeSize", 44);
                        ex.respondJson(200, odd);
                        return;
                    case "GET /hal":
                        ex.respondJson(200, hal(ann, bob));
                        return;
                    case "GET /hal/nameless":
                        ex.respondJson(200, hal(person(null, 50)));
                        return;
                    default:
                        ex.respond(404, "text/plain", "no route " + ex.path);
                }
            }
        }.start(0);
        System.setProperty(NS + "host", "127.0.0.1");
        System.setProperty(NS + "port", "" + server.getPort());
        injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new RestModule(), new ValidatableRestModule());
        factory = injector.getInstance(ValidatableRestContextFactory.class);
        driver = injector.getInstance(ValidatableRestExecutionDriver.class);
    }

    @AfterClass(alwaysRun = true)
    public void stopServer() {
        System.clearProperty(NS + "host");
        System.clearProperty(NS + "port");
        server.stop();
    }

    private ValidatableRestContext get(Class type, String path) {
        ValidatableRestContext context = factory.createValidatableRestContext(type);
        context.setRequestPath(path);
        return context;
    }

    @Test
    public void aJsonRequestObjectAndResponseMapToValidatables() throws Exception {
        // The new-record context is built from a GET context on /people; the POST handler is the
        // only route that receives its request.
        ValidatableRestContext context = ValidatableRestContext.createNewRecordContext(get(Person.class, "/people"));
        context.setRequestObject(new Person("Cy", 50));
        // Values added this way go into the request body beside the mapped object's fields, as the
        // lastBody check shows.
        context.putNonconformingRequestValue("source", "test");
        context.setExpectedObject(new Person("Cy", 50));

        driver.execute(context);

        // Both sides are parsed first, so key order in the sent JSON does not matter.
        assertEquals(parseJson(lastBody), parseJson("{\"name\":\"Cy\",\"age\":50,\"source\":\"test\"}"));
        assertEquals(((Person) context.getReturnedObject()).getName(), "Cy");

        // Built from the previous context, so the same request runs again with only the expected
        // object changed.
        ValidatableRestContext other = ValidatableRestContext.createNewRecordContext(context);
        other.setExpectedObject(new Person("Dee", 50));
        expectThrows(ValidationException.class, () -> driver.execute(other));
    }

    private static Object parseJson(String json) throws Exception {
        return new org.json.simple.parser.JSONParser().parse(json);
    }

    @Test
    public void aRetriedCallAfterAMappedResponseMapsItsAnswer() throws Exception {
        driver.execute(get(Person.class, "/people/0"));
        ValidatableRestContext retried = get(Person.class, "/people/0");
        retried.setExpectedObject(new Person("Ann", 30));

        // The same path has already been called and mapped once; the retried call must still map
        // its own answer.
        driver.execute(retried, 2, 10, 0);

        assertEquals(((Person) retried.getReturnedObject()).getName(), "Ann");
    }

    @Test
    public void anXmlResponseMapsToAValidatable() throws Exception {
        ValidatableRestContext context = get(Person.class, "/people/0");
        // The Accept header makes the server answer in XML, which must map to the same Person.
        context.putRequestHeader(new BasicHeader("Accept", "application/xml"));
        context.setExpectedObject(new Person("Ann", 30));

        driver.execute(context);

        assertEquals(((Person) context.getReturnedObject()).getAge(), Integer.valueOf(30));
    }

    @Test
    public void aJsonArrayMapsToAValidatableArrayAndMatchesPartially() throws Exception {
        ValidatableRestContext context = get(Person.class, "/people");
        context.setExpectedArray(new Person("Ann", 30), new Person("Bob", 40));

        driver.execute(context);

        // An array body yields an array of the context's type, here Person[].
        assertEquals(context.getReturnedArrayValue().getClass(), Person[].class);
        assertEquals(((Person[]) context.getReturnedArrayValue())[1].getName(), "Bob");

        ValidatableRestContext wrongArray = get(Person.class, "/people");
        wrongArray.setExpectedArray(new Person("Ann", 30), new Person("Bob", 41));
        expectThrows(ValidationException.class, () -> driver.execute(wrongArray));

        ValidatableRestContext partial = get(Person.class, "/people");
        // A partial expected object passes when one array element matches its set fields; the age
        // left null is ignored.
        partial.setPartialExpectedObject(new Person("Bob", null));
        driver.execute(partial);

        // The same context is reused with a name that no element has.
        partial.setPartialExpectedObject(new Person("Zed", null));
        expectThrows(ValidationException.class, () -> driver.execute(partial));

        // This body does not map to Person, so there is nothing to match against and validation
        // fails.
        ValidatableRestContext noCandidates = get(Person.class, "/people/odd");
        noCandidates.setPartialExpectedObject(new Person("Ann", null));
        expectThrows(ValidationException.class, () -> driver.execute(noCandidates));
    }

    @Test
    public void aHalBodyMapsLinksEmbeddedResourcesAndRoot() throws Exception {
        // Built for PeoplePage root resources; the expected page count of 2 matches the two
        // embedded people.
        ValidatableHal expected = new ValidatableHal(PeoplePage.class, null);
        expected.addEmbeddedResources("people", new Person("Ann", 30), new Person("Bob", 40));
        expected.setRootResource(new PeoplePage(2));
        ValidatableRestContext context = get(Person.class, "/hal");
        context.setExpectedHal(expected);

        driver.execute(context);

        ValidatableHal returned = context.getReturnedHal();
        assertEquals(((JSONObject) returned.getLinks().get("self")).get("href"), "/hal");
        assertEquals(returned.getEmbeddedResources(Person.class)[1].getName(), "Bob");
        assertEquals(((PeoplePage) returned.getRootResource()).getCount(), Integer.valueOf(2));

        // Copied from the expected HAL and changed only in its root count.
        ValidatableHal wrong = new ValidatableHal(expected);
        wrong.setRootResource(new PeoplePage(3));
        ValidatableRestContext wrongContext = get(Person.class, "/hal");
        wrongContext.setExpectedHal(wrong);
        expectThrows(ValidationException.class, () -> driver.execute(wrongContext));
    }

    @Test
    public void theStateValidatorsRejectAMissingRequiredField() throws Exception {
        // No expected object is set, yet the missing required name alone fails validation.
        expectThrows(ValidationException.class, () -> driver.execute(get(Person.class, "/people/nameless")));

        ValidatableHal definitions = new ValidatableHal(PeoplePage.class, null);
        // Declares the embedded type only, so the embedded person is checked for its required
        // name.
        definitions.defineEmbeddedResource("people", Person.class);
        ValidatableRestContext hal = get(Person.class, "/hal/nameless");
        hal.setExpectedHal(definitions);
        expectThrows(ValidationException.class, () -> driver.execute(hal));
    }

    @Test
    public void aBodyThatDoesNotMapLeavesNoReturnedObject() throws Exception {
        ValidatableRestContext context = get(Person.class, "/people/odd");

        driver.execute(context);

        // The test expects the unmappable body to leave no returned object rather than to throw.
        assertNull(context.getReturnedObject());
        StringMapper mapper = injector.getInstance(StringMapper.class);
        // Mapping the body directly shows why: Jackson rejects the unknown shoeSize property.
        expectThrows(UnrecognizedPropertyException.class,
                () -> mapper.getObjectOf(context.getReturnedResponseBody(), Person.class, StringMapper.FORMAT.JSON));
    }

    @Test
    public void stringAndJsonValidatablesHoldTheBodyAsJson() throws Exception {
        ValidatableRestContext text = get(StringValidatable.class, "/people/0");
        // The server writes name before age, so the raw body equals this string exactly.
        text.setExpectedObject(new StringValidatable("{\"name\":\"Ann\",\"age\":30}"));
        driver.execute(text);
        assertEquals(((StringValidatable) text.getReturnedObject()).getMessage(), "{\"name\":\"Ann\",\"age\":30}");

        JSONObject ann = new JSONObject();
        ann.put("name", "Ann");
        // Long is used because the parsed body holds whole numbers as Long.
        ann.put("age", 30L);
        ValidatableRestContext json = get(JSONValidatable.class, "/people/0");
        json.setExpectedObject(new JSONValidatable(ann));
        driver.execute(json);
        assertEquals(((JSONValidatable) json.getReturnedObject()).get("age"), 30L);

        StringMapper mapper = injector.getInstance(StringMapper.class);
        // A JSONValidatable serializes to its own JSON text, and a StringValidatable's text passes
        // through unchanged.
        assertEquals(mapper.getStringOf(new JSONValidatable(ann), StringMapper.FORMAT.JSON, null), ann.toJSONString());
        assertEquals(mapper.getStringOf(new StringValidatable("[1,2]"), StringMapper.FORMAT.JSON, null), "[1,2]");
        // XML output uses Person as the root element, with the fields in declaration order.
        assertEquals(mapper.getStringOf(new Person("Ann", 30), StringMapper.FORMAT.XML, null), "<Person><name>Ann</name><age>30</age></Person>");
    }
}
