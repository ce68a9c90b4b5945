/*
 * Looks up and creates test-instance entities through the read and create containers, and turns
 * each JSON reply into a new TestInstanceDataModel. The public methods use the passed model only
 * for its query string or body payload, and they never fill it in. populateTestEntity picks the
 * field list out of the reply and hands each field to setField, which copies the known names onto
 * the new model. createTestInstanceEntityIfNotPresent first counts matches with getTotalResult, so
 * a create request is sent only when the query finds nothing.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.TestInstanceDataModel;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestInstanceEntityHelper {
    private static Logger logger = LoggerFactory
            .getLogger(TestInstanceEntityHelper.class);
    /**
     * Entity type passed to every readEntity and createEntity call in this class.
     */
    private static final String entityType = "test-instance";
    private static CreateEntityContainer createContainer;
    private static ReadEntityContainer readEntityContainer;
    private TestInstanceDataModel testInstanceDataModel;

    /**
     * The containers are static, so each construction replaces them for every existing helper as
     * well.
     */
    public TestInstanceEntityHelper() {
        createContainer = new CreateEntityContainer(false);
        readEntityContainer = new ReadEntityContainer(false);
    }

    /**
     * The result is built from the first entity of the query reply only. If the reply holds an
     * empty entities array, populateTestEntity throws IndexOutOfBoundsException.
     */
    public TestInstanceDataModel readTestInstanceEntity(
            TestInstanceDataModel testInstanceDataModel) throws Exception {
        logger.info("Entering : readTestInstanceEntity ");
        Response response;
        response = readEntityContainer.readEntity(
                testInstanceDataModel.getQueryString(), entityType);
        logger.info(response.getBody());
        logger.info("Exiting : readTestInstanceEntity ");
        return populateTestEntity(response);
    }

    /**
     * Sends the body payload without checking for an existing match. The result is mapped from the
     * create reply through whichever branch of populateTestEntity matches its shape.
     */
    public TestInstanceDataModel createTestInstanceEntity(
            TestInstanceDataModel testInstanceDataModel) throws Exception {
        logger.info("Entering : createTestInstanceEntity ");
        Response response;
        response = createContainer.createEntity(
                testInstanceDataModel.getBodyPayload(), entityType);
        logger.info("Exiting : createTestInstanceEntity ");
        return populateTestEntity(response);
    }

    /**
     * Branches on TotalResults. A count of 0 sends the create request and maps that reply, and 1
     * maps the query reply itself. Any other count logs an error and returns null, so callers must
     * check for null.
     */
    public TestInstanceDataModel createTestInstanceEntityIfNotPresent(
            TestInstanceDataModel testInstanceDataModel) throws Exception {
        logger.info("Entering : createTestInstanceEntityIfNotPresent ");
        Response response;
        response = readEntityContainer.readEntity(
                testInstanceDataModel.getQueryString(), entityType);
        long totalResult = getTotalResult(response);
        if (totalResult == 0) {
            logger.info("Test Instance not present creating it");
            response = createContainer.createEntity(
                    testInstanceDataModel.getBodyPayload(), entityType);
            return populateTestEntity(response);
        } else if (totalResult == 1) {
            return populateTestEntity(response);
        } else {
            logger.error("More than one Test Instance Entity Were Returned");
            logger.info("Exiting : createTestInstanceEntityIfNotPresent ");
            return null;
        }
    }

    /**
     * Parses the body a second time. json-simple parses whole numbers as Long, so the cast unboxes
     * it, and a missing TotalResults key gives null and a NullPointerException.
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
     * Given {"entities":[{"Fields":[...]}]}, only the first entity is used. A body with neither
     * entities nor Fields leaves fields null, and the loop then throws NullPointerException.
     */
    private TestInstanceDataModel populateTestEntity(Response response)
            throws ParseException {
        logger.info("Entering : populateTestEntity ");
        TestInstanceDataModel testInstanceDataModel = new TestInstanceDataModel();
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
            setField(jsonObject, testInstanceDataModel);
        }
        logger.info("Exiting : populateTestEntity ");
        return testInstanceDataModel;
    }

    /**
     * Each field is an object with a Name and a values array, and only the first entry's value
     * string is used. For example, {"Name":"id","values":[{"value":"1017"}]} gives setId(1017).
     * Names not listed are ignored because there is no default case. A null Name throws
     * NullPointerException from the string switch, and non-numeric text for id, cycle-id or
     * test-id throws NumberFormatException.
     */
    private void setField(JSONObject jsonObject,
            TestInstanceDataModel testInstanceDataModel) {
        String name = (String) jsonObject.get("Name");
        switch (name) {
        case "id":
            JSONArray obj = (JSONArray) jsonObject.get("values");
            JSONObject obj1 = (JSONObject) obj.get(0);
            String value = (String) obj1.get("value");
            testInstanceDataModel.setId(Integer.valueOf(value));
            break;
        case "name":
            JSONArray obj2 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj3 = (JSONObject) obj2.get(0);
            String value1 = (String) obj3.get("value");
            testInstanceDataModel.setName(value1);
            break;
        case "cycle-id":
            JSONArray obj4 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj5 = (JSONObject) obj4.get(0);
            String value2 = (String) obj5.get("value");
            testInstanceDataModel.setCycle_id(Integer.valueOf(value2));
            break;
        case "owner":
            JSONArray obj6 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj7 = (JSONObject) obj6.get(0);
            String value3 = (String) obj7.get("value");
            testInstanceDataModel.setOwner(value3);
            break;
        case "actual-tester":
            JSONArray obj8 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj9 = (JSONObject) obj8.get(0);
            String value4 = (String) obj9.get("value");
            testInstanceDataModel.setActual_tester(value4);
            break;
        case "status":
            JSONArray obj10 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj11 = (JSONObject) obj10.get(0);
            String value5 = (String) obj11.get("value");
            testInstanceDataModel.setStatus(value5);
            break;
        case "test-id":
            JSONArray obj12 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj13 = (JSONObject) obj12.get(0);
            String value6 = (String) obj13.get("value");
            testInstanceDataModel.setTest_id(Integer.valueOf(value6));
            break;
        case "subtype-id":
            JSONArray obj14 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj15 = (JSONObject) obj14.get(0);
            String value7 = (String) obj15.get("value");
            testInstanceDataModel.setSubtype_id(value7);
            break;
        case "exec-time":
            JSONArray obj16 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj17 = (JSONObject) obj16.get(0);
            String value8 = (String) obj17.get("value");
            testInstanceDataModel.setExec_time(value8);
            break;
        // Only exec-date tolerates an empty values array, which leaves the date unset. An empty
        // array in any other case throws from get(0).
        case "exec-date":
            JSONArray obj18 = (JSONArray) jsonObject
                    .get("values");
            if (obj18.size() > 0) {
                JSONObject obj19 = (JSONObject) obj18.get(0);
                String value9 = (String) obj19.get("value");
                testInstanceDataModel.setExec_date(value9);
            } else {
                return;
            }
            break;
        }
    }
}
