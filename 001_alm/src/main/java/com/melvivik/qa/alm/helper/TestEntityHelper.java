/*
 * Builds Test objects from server replies for the "test" entity type, reading by a Test's query
 * string or creating from its body payload. Each public call sends its request through a container
 * and maps the reply through populateTestEntity and setField. createTestEntityIfNotPresent first
 * reads, then uses TotalResults to choose whether to create, reuse the match, or return null. The
 * containers are static and rebuilt by each constructor, so all instances share the latest pair.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.Test;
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
 * Maps test entities read from or created on the server into Test objects, one entity per
 * call.
 */
public class TestEntityHelper {

    private static Logger logger = LoggerFactory.getLogger(TestEntityHelper.class);
    private static final String entityType = "test";
    private static CreateEntityContainer createContainer;
    private static ReadEntityContainer readEntityContainer;
    private Test test;

    public TestEntityHelper() {
        createContainer = new CreateEntityContainer(false);
        readEntityContainer = new ReadEntityContainer(false);
    }

    /**
     * Logs the raw reply body, then maps only the first returned entity, even if the query matched
     * more.
     */
    public Test readTestEntity(Test test) throws Exception {
        logger.info("Entering : readTestEntity ");
        Response response = readEntityContainer.readEntity(test.getQueryString(), entityType);
        logger.info(response.getBody());
        return populateTestEntity(response);
    }

    /**
     * The returned Test comes from the server's reply, so it carries the id assigned on creation
     * rather than values copied from the argument.
     */
    public Test createTestEntity(Test test) throws Exception {
        logger.info("Entering : createTestEntity ");
        Response response = createContainer.createEntity(test.getBodyPayload(), entityType);
        logger.info(response.getBody());
        return populateTestEntity(response);
    }

    /**
     * TotalResults 0 sends a create and maps the create reply. TotalResults 1 maps the read reply
     * itself, with no second request. Two or more logs an error and returns null, so callers must
     * handle a null result.
     */
    public Test createTestEntityIfNotPresent(Test test) throws Exception {
        logger.info("Entering : createTestEntityIfNotPresent ");
        Response response = readEntityContainer.readEntity(test.getQueryString(), entityType);
        long totalResult = getTotalResult(response);
        if (totalResult == 0) {
            logger.info("Creating Test Entity since it wasn't already present : " + test.getName());
            response = createContainer.createEntity(test.getBodyPayload(), entityType);
            return populateTestEntity(response);
        } else if (totalResult == 1) {
            return populateTestEntity(response);
        } else {
            logger.error("More than one Test Entity Were Returned");
            return null;
        }
    }
    /**
     * json-simple parses whole numbers as Long, so the cast unboxes that value. A reply without
     * TotalResults makes the unboxing throw NullPointerException.
     */
    private long getTotalResult(Response response) throws ParseException {
        JSONParser parser = new JSONParser();
        JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
        return (long) json.get("TotalResults");
    }

    /**
     * Takes Fields from the first element of "entities" when that key exists, else from the top
     * level. An empty entities array throws IndexOutOfBoundsException, and a body with neither key
     * throws NullPointerException in the loop.
     */
    private Test populateTestEntity(Response response) throws ParseException {
        logger.info("Entering : populateTestEntity");
        Test test = new Test();
        JSONParser parser = new JSONParser();
        JSONArray fields;
        JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
        if(json.get("entities") != null) {
            JSONArray entities = (JSONArray) json.get("entities");
            JSONObject field = (JSONObject) entities.get(0);
            fields = (JSONArray) field.get("Fields");
        } else {
            fields = (JSONArray) json.get("Fields");
        }

        for (Object obj : fields) {
            JSONObject jsonObject = (JSONObject) obj;
            setField(jsonObject, test);
        }
        return test;
    }

    /**
     * Each handled field is read as values[0].value. user-template-06 is stored as the priority
     * and user-template-01 as the team name. parent-id and id go through Integer.valueOf, so a
     * non-numeric value throws NumberFormatException. Names with no case are ignored, and a field
     * without a Name throws NullPointerException at the switch.
     */
    private void setField(JSONObject jsonObject, Test test) {
        JSONArray obj;
        JSONObject obj1;
        String value;
        String name = (String) jsonObject.get("Name");
        switch (name) {
            case "name":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setName(value);
                break;
            case "subtype-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setSubtype_id(value);
                break;
            case "user-template-06":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setPriority(value);
                break;
            case "status":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setStatus(value);
                break;
            case "user-template-01":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setTeamName(value);
                break;
            case "exec-status":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setExec_status(value);
                break;
            case "parent-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setParent_id(Integer.valueOf(value));
                break;
            case "id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                test.setId(Integer.valueOf(value));
                break;
        }
    }

    /**
     * Returns only what setTest stored; no request method here reads or updates it.
     */
    public Test getTest() {
        return test;
    }

    public void setTest(Test test) {
        this.test = test;
    }


}
