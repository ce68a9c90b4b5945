/*
 * Finds and creates test-set-folder entities, turning a slash-separated path into a folder by one
 * lookup per segment. readTestSetFolderFromPath calls readTestSetFolderEntity for each segment,
 * and each found folder's id becomes the parent id of the next lookup. Both create methods resolve
 * the path first and write that folder's id into the caller's model as its parent, then query or
 * create. populateTestEntity and setField build every result as a new model holding only id, name
 * and parent-id.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.TestSetFolderDataModel;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestSetFolderEntityHelper {
    private static Logger logger = LoggerFactory
            .getLogger(TestSetFolderEntityHelper.class);
    private static final String entityType = "test-set-folder";
    private static CreateEntityContainer createContainer;
    private static ReadEntityContainer readEntityContainer;
    private TestSetFolderDataModel testSetFolderDataModel;

    /**
     * Replaces the static containers shared by every helper of this class.
     */
    public TestSetFolderEntityHelper() {
        createContainer = new CreateEntityContainer(false);
        readEntityContainer = new ReadEntityContainer(false);
    }

    /**
     * Maps the first entity of the query reply. The path walk calls this once per segment, so a
     * segment with an empty entities array throws IndexOutOfBoundsException in populateTestEntity.
     */
    public TestSetFolderDataModel readTestSetFolderEntity(
            TestSetFolderDataModel testSetFolderDataModel) throws Exception {
        logger.info("Entering : readTestSetFolderEntity ");
        Response response;
        response = readEntityContainer.readEntity(
                testSetFolderDataModel.getQueryString(), entityType);

        logger.info("Exiting : readTestSetFolderEntity ");
        return populateTestEntity(response);
    }

    /**
     * pwd names the parent, not the new folder, and the caller's model is changed before the
     * create request. For example, pwd "Root/Release" writes Release's id into parent_id and
     * creates the folder under it.
     */
    public TestSetFolderDataModel createTestSetFolderEntity(String pwd,
            TestSetFolderDataModel testSetFolderDataModel) throws Exception {
        logger.info("Entering : createTestSetFolderEntity ");
        TestSetFolderDataModel parentFolder = readTestSetFolderFromPath(pwd);
        testSetFolderDataModel.setParent_id(parentFolder.getId());
        Response response;
        response = createContainer.createEntity(
                testSetFolderDataModel.getBodyPayload(), entityType);
        logger.info("Exiting : createTestSetFolderEntity ");
        return populateTestEntity(response);
    }

    /**
     * The parent id is set before the query string is read. The reply is then handled by count: 0
     * creates, 1 returns the found folder, and any other count logs an error and returns null.
     */
    public TestSetFolderDataModel createTestSetFolderEntityIfNotPresent(
            String pwd, TestSetFolderDataModel testSetFolderDataModel)
            throws Exception {
        logger.info("Entering : createTestSetFolderEntityIfNotPresent ");
        TestSetFolderDataModel parentTestSetFolderDataModel = readTestSetFolderFromPath(pwd);
        testSetFolderDataModel.setParent_id(parentTestSetFolderDataModel
                .getId());
        Response response;
        response = readEntityContainer.readEntity(
                testSetFolderDataModel.getQueryString(), entityType);
        long totalResult = getTotalResult(response);
        if (totalResult == 0) {
            logger.info("Creating Test Folder since it wasn't already present : "
                    + testSetFolderDataModel.getName());
            response = createContainer.createEntity(
                    testSetFolderDataModel.getBodyPayload(), entityType);
            return populateTestEntity(response);
        } else if (totalResult == 1) {
            return populateTestEntity(response);
        } else {
            logger.error("More than one Test Set Entity Were Returned");
            logger.info("Exiting : createTestSetFolderEntityIfNotPresent ");
            return null;
        }
    }

    /**
     * Returns the reply's TotalResults, a Long from json-simple unboxed by the cast. A missing key
     * throws NullPointerException.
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
     * For example, "Root/Sprint 5/Smoke" splits into three names. Root is read first, then Sprint
     * 5 under Root's id, then Smoke under Sprint 5's id, and the Smoke folder is returned.
     */
    public TestSetFolderDataModel readTestSetFolderFromPath(String pwd)
            throws Exception {
        String[] folders = pwd.split("/");
        TestSetFolderDataModel folder = new TestSetFolderDataModel(folders[0],
                -1);
        folder = readTestSetFolderEntity(folder);
        // Walk down the path, looking up each folder under the previous one
        for (int i = 1; i < folders.length; i++) {
            // Reuses the model returned by the previous read, which populateTestEntity created
            // new.
            folder.setName(folders[i]);
            // This must run before setId. Swapping the two lines would put Integer.MIN_VALUE into
            // parent_id instead of the found folder's id.
            folder.setParent_id(folder.getId());
            folder.setId(Integer.MIN_VALUE);

            folder = readTestSetFolderEntity(folder);
        }
        return folder;

    }

    /**
     * Reads the first entity's Fields when an entities key exists, else the top-level Fields. A
     * body with neither leaves fields null, and the loop throws NullPointerException.
     */
    private TestSetFolderDataModel populateTestEntity(Response response)
            throws ParseException {
        logger.info("Entering : populateTestEntity ");
        TestSetFolderDataModel testSetFolderDataModel = new TestSetFolderDataModel();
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
            setField(jsonObject, testSetFolderDataModel);
        }
        logger.info("Exiting : populateTestEntity ");
        return testSetFolderDataModel;
    }

    /**
     * Copies only id, name and parent-id, and other names fall through the switch. id and
     * parent-id pass through Integer.valueOf, so non-numeric text throws NumberFormatException,
     * and an empty values array throws from get(0).
     */
    private void setField(JSONObject jsonObject,
            TestSetFolderDataModel testSetFolderDataModel) {
        String name = (String) jsonObject.get("Name");
        switch (name) {
        case "id":
            JSONArray obj = (JSONArray) jsonObject.get("values");
            JSONObject obj1 = (JSONObject) obj.get(0);
            String value = (String) obj1.get("value");
            testSetFolderDataModel.setId(Integer.valueOf(value));
            break;
        case "name":
            JSONArray obj2 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj3 = (JSONObject) obj2.get(0);
            String value1 = (String) obj3.get("value");
            testSetFolderDataModel.setName(value1);
            break;
        case "parent-id":
            JSONArray obj4 = (JSONArray) jsonObject
                    .get("values");
            JSONObject obj5 = (JSONObject) obj4.get(0);
            String value2 = (String) obj5.get("value");
            testSetFolderDataModel.setParent_id(Integer.valueOf(value2));
            break;
        }
    }

    public TestSetFolderDataModel getTestSetFolderDataModel() {
        return testSetFolderDataModel;
    }

    public void setTestSetFolderDataModel(
            TestSetFolderDataModel testSetFolderDataModel) {
        this.testSetFolderDataModel = testSetFolderDataModel;
    }
}
