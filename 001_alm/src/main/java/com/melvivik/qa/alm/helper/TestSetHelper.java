/*
 * Sends a test set's query string or body payload as a read or create request for test-set
 * entities. populateTestEntity and setField turn the JSON reply into a new TestSet instead of
 * updating the one passed in. createTestSetEntityIfNotPresent reads first and creates only when
 * TotalResults is zero. Besides id, name and parent-id, setField stores user-template-01 as the
 * team name and keeps subtype-id as a string.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.TestSet;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and creates "test-set" entities and maps the returned JSON fields onto a new
 * TestSet.
 */
public class TestSetHelper {
    private static Logger logger = LoggerFactory
            .getLogger(TestSetHelper.class);
    private static final String entityType = "test-set";
    private static CreateEntityContainer createContainer;
    private static ReadEntityContainer readEntityContainer;
    private TestSet testSet;

    /**
     * Both containers are static, so each constructor call replaces them for every
     * TestSetHelper.
     */
    public TestSetHelper() {
        createContainer = new CreateEntityContainer(false);
        readEntityContainer = new ReadEntityContainer(false);
    }

    /**
     * Maps only the first matched test set and ignores further matches.
     * createTestSetEntityIfNotPresent returns null in that case instead.
     */
    public TestSet readTestSetEntity(TestSet testSet)
            throws Exception {
        logger.info("Entering : readTestSetEntity ");
        Response response;
        response = readEntityContainer.readEntity(
                testSet.getQueryString(), entityType);

        logger.info("Exiting : readTestSetEntity ");
        return populateTestEntity(response);
    }

    /**
     * Sends the create request whether or not a matching test set already exists. The result comes
     * from the create reply.
     */
    public TestSet createTestSetEntity(TestSet testSet)
            throws Exception {
        logger.info("Entering : createTestSetEntity ");
        Response response;
        response = createContainer.createEntity(
                testSet.getBodyPayload(), entityType);
        logger.info("Exiting : createTestSetEntity ");
        return populateTestEntity(response);
    }

    /**
     * TotalResults decides the path. 0 creates and maps the create reply, 1 maps the query reply,
     * and anything else logs an error and returns null. The query body is parsed twice, once for
     * the count and once for the fields.
     */
    public TestSet createTestSetEntityIfNotPresent(
            TestSet testSet) throws Exception {
        logger.info("Entering : createTestSetEntityIfNotPresent ");
        Response response;
        response = readEntityContainer.readEntity(
                testSet.getQueryString(), entityType);
        long totalResult = getTotalResult(response);
        if (totalResult == 0) {
            logger.info("Creating Test Set since it wasn't already present : "
                    + testSet.getName());
            response = createContainer.createEntity(
                    testSet.getBodyPayload(), entityType);
            return populateTestEntity(response);
        } else if (totalResult == 1) {
            return populateTestEntity(response);
        } else {
            logger.error("More than one Test Set Entity Were Returned");
            logger.info("Exiting : createTestSetEntityIfNotPresent ");
            return null;
        }
    }

    /**
     * The cast unboxes the Long that json-simple produces for whole numbers. A missing
     * TotalResults key throws NullPointerException.
     */
    private long getTotalResult(Response response) throws ParseException {
        logger.info("Entering : getTotalResult ");
        JSONParser parser = new JSONParser();
        JSONObject json = (JSONObject) parser.parse(response.getBody()
                .toString());
        logger.info("Exiting : getTotalResult ");
        return (long) json.get("TotalResults");
    }

    /**
     * A body without entities or Fields leaves fields null, and the loop throws
     * NullPointerException. With entities, only the first entity's Fields are copied.
     */
    private TestSet populateTestEntity(Response response)
            throws ParseException {
        logger.info("Entering : populateTestEntity ");
        TestSet testSet = new TestSet();
        JSONParser parser = new JSONParser();
        JSONArray fields = null;
        JSONObject json = (JSONObject) parser.parse(response.getBody()
                .toString());
        // Query responses wrap the fields in an entities array; single entities carry them directly
        if (json.get("entities") != null) {
            JSONArray entities = (JSONArray) json
                    .get("entities");
            JSONObject field = (JSONObject) entities.get(0);
            fields = (JSONArray) field.get("Fields");

        } else {
            fields = (JSONArray) json.get("Fields");
        }
        for (Object obj : fields) {
            JSONObject jsonObject = (JSONObject) obj;
            setField(jsonObject, testSet);
        }
        logger.info("Exiting : populateTestEntity ");
        return testSet;
    }

    /**
     * id and parent-id go through Integer.valueOf, so value "12" gives 12, while user-template-01
     * and subtype-id stay strings. Unlisted names are ignored, and an empty values array throws
     * from get(0).
     */
    private void setField(JSONObject jsonObject, TestSet testSet) {
        String name = (String) jsonObject.get("Name");
        switch (name) {
        case "id":
            JSONArray obj = (JSONArray) jsonObject.get("values");
            JSONObject obj1 = (JSONObject) obj.get(0);
            String value = (String) obj1.get("value");
            testSet.setId(Integer.valueOf(value));
            break;
        case "name":
            JSONArray obj2 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj3 = (JSONObject) obj2.get(0);
            String value1 = (String) obj3.get("value");
            testSet.setName(value1);
            break;
        case "parent-id":
            JSONArray obj4 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj5 = (JSONObject) obj4.get(0);
            String value2 = (String) obj5.get("value");
            testSet.setParent_id(Integer.valueOf(value2));
            break;
        case "user-template-01":
            JSONArray obj6 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj7 = (JSONObject) obj6.get(0);
            String value3 = (String) obj7.get("value");
            testSet.setTeamName(value3);
            break;
        case "subtype-id":
            JSONArray obj8 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj9 = (JSONObject) obj8.get(0);
            String value4 = (String) obj9.get("value");
            testSet.setSubtype_id(value4);
            break;
        }
    }

    public TestSet getTestSet() {
        return testSet;
    }

    public void setTestSet(TestSet testSet) {
        this.testSet = testSet;
    }

}
