/*
 * Finds and creates test-folder entities located by a slash-separated folder path.
 * readTestFolderFromPath resolves a path one segment at a time, each lookup searching under the
 * previous folder's id. The create and read-from-path methods call it first and set the resolved
 * folder's id as the parent of the model they then send. Every reply is mapped through
 * populateTestEntity and setField into a new TestFolderDataModel holding only name, parent id and
 * id. The containers are static and replaced by each constructor.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.TestFolderDataModel;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestFolderEntityHelper {

    private static Logger logger = LoggerFactory.getLogger(TestFolderEntityHelper.class);
    private static final String entityType = "test-folder";
    private static CreateEntityContainer createContainer;
    private static ReadEntityContainer readEntityContainer;
    private TestFolderDataModel testFolderDataModel;

    public TestFolderEntityHelper() {
        createContainer = new CreateEntityContainer(false);
        readEntityContainer = new ReadEntityContainer(false);
    }

    /**
     * Maps only the first folder in the reply when the query matches several.
     */
    public TestFolderDataModel readTestFolderEntity(TestFolderDataModel testFolderDataModel) throws Exception {
        logger.info("Entering : readTestFolderEntity ");
        Response response = readEntityContainer.readEntity(testFolderDataModel.getQueryString(), entityType);
        logger.info("Exiting : readTestFolderEntity ");
        return populateTestEntity(response);
    }

    /**
     * pwd names the parent folder, not the folder sought. The argument's parent id is overwritten
     * in place, so the caller's model is changed too.
     */
    public TestFolderDataModel readTestFolderEntityFromPath(String pwd, TestFolderDataModel testFolderDataModel) throws Exception {
        logger.info("Entering : readTestFolderEntityFromPath ");
        TestFolderDataModel parentTestFolderDataModel = readTestFolderFromPath(pwd);
        testFolderDataModel.setParent_id(parentTestFolderDataModel.getId());
        Response response = readEntityContainer.readEntity(testFolderDataModel.getQueryString(), entityType);
        logger.info("Exiting : readTestFolderEntityFromPath ");
        return populateTestEntity(response);
    }

    /**
     * The parent is resolved with one read per path segment before the create request is sent. The
     * argument's parent id is overwritten with the resolved folder's id.
     */
    public TestFolderDataModel createTestFolderEntity(String pwd, TestFolderDataModel testFolderDataModel) throws Exception {
        logger.info("Entering : createTestFolderEntity ");
        TestFolderDataModel parentFolder = readTestFolderFromPath(pwd);
        testFolderDataModel.setParent_id(parentFolder.getId());
        Response response = createContainer.createEntity(testFolderDataModel.getBodyPayload(), entityType);
        logger.info("Exiting : createTestFolderEntity ");
        return populateTestEntity(response);
    }

    /**
     * After the parent is resolved, TotalResults 0 sends a create and maps its reply, and 1 maps
     * the read reply without another request. Any larger count logs an error and returns null, so
     * callers must handle a null result.
     */
    public TestFolderDataModel createTestFolderEntityIfNotPresent(String pwd, TestFolderDataModel testFolderDataModel) throws Exception {
        logger.info("Entering : createTestFolderEntityIfNotPresent ");
        TestFolderDataModel parentTestFolderDataModel = readTestFolderFromPath(pwd);
        testFolderDataModel.setParent_id(parentTestFolderDataModel.getId());
        Response response = readEntityContainer.readEntity(testFolderDataModel.getQueryString(), entityType);
        long totalResult = getTotalResult(response);

        if(totalResult == 0) {
            logger.info("Test Folder not present creating it");
            response = createContainer.createEntity(testFolderDataModel.getBodyPayload(), entityType);
            return populateTestEntity(response);
        } else if(totalResult == 1) {
            return populateTestEntity(response);
        } else {
            logger.error("More than one Test Folder Entity Were Returned");
            logger.info("Exiting : createTestFolderEntityIfNotPresent ");
            return null;
        }
    }

    /**
     * The value is cast from the Long that json-simple produces for whole numbers. A missing
     * TotalResults key throws NullPointerException on unboxing.
     */
    private long getTotalResult(Response response) throws ParseException {
        logger.info("Entering : getTotalResult ");
        JSONParser parser = new JSONParser();
        JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
        logger.info("Exiting : getTotalResult ");
        return (long) json.get("TotalResults");
    }

    /**
     * For "Root/Sub/Leaf", the first lookup is built from "Root" and 0. The next looks for "Sub"
     * with parent set to Root's id, the last for "Leaf" with parent set to Sub's id, and the Leaf
     * folder is returned. String.split turns a leading slash into an empty first segment and drops
     * trailing empty segments. A one-segment path does a single lookup.
     */
    public TestFolderDataModel readTestFolderFromPath(String pwd) throws Exception {
        logger.info("Entering : readTestFolderFromPath ");
        String[] folders = pwd.split("/");
        TestFolderDataModel folder = new TestFolderDataModel(folders[0], 0);
        folder = readTestFolderEntity(folder);
        for (int i = 1; i < folders.length; i++) {
            folder.setName(folders[i]);
            // The parent id has to be copied from the current folder before its id is overwritten
            // below. Otherwise the child would be searched under the wrong parent.
            folder.setParent_id(folder.getId());
            // clear the id before looking up the child folder
            folder.setId(Integer.MIN_VALUE);
            // Each step replaces folder with the new model mapped from the reply, so the next
            // iteration starts from the child just found.
            folder = readTestFolderEntity(folder);
        }
        logger.info("Exiting : readTestFolderFromPath ");
        return folder;
    }

    /**
     * Only the first element of "entities" is used when that key exists, otherwise the top-level
     * Fields. An empty entities array throws IndexOutOfBoundsException, and a body with neither
     * key throws NullPointerException in the loop.
     */
    private TestFolderDataModel populateTestEntity(Response response) throws ParseException {
        logger.info("Entering : populateTestEntity ");
        TestFolderDataModel testFolderDataModel = new TestFolderDataModel();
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
            setField(jsonObject, testFolderDataModel);
        }
        logger.info("Exiting : populateTestEntity ");
        return testFolderDataModel;
    }

    /**
     * Reads values[0].value for name, parent-id and id only; every other field name is ignored.
     * parent-id and id go through Integer.valueOf, so an empty or non-numeric value throws
     * NumberFormatException.
     */
    private void setField(JSONObject jsonObject, TestFolderDataModel testFolderDataModel) {
        JSONArray obj;
        JSONObject obj1;
        String value;
        String name = (String) jsonObject.get("Name");
        switch (name) {
            case "name":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                testFolderDataModel.setName(value);
                break;
            case "parent-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                testFolderDataModel.setParent_id(Integer.valueOf(value));
                break;
            case "id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                testFolderDataModel.setId(Integer.valueOf(value));
                break;
        }
    }

    /**
     * Returns only what setTestFolderDataModel stored; none of the request methods read or update
     * this field.
     */
    public TestFolderDataModel getTestFolderDataModel() {
        return testFolderDataModel;
    }

    public void setTestFolderDataModel(TestFolderDataModel testFolderDataModel) {
        this.testFolderDataModel = testFolderDataModel;
    }
}
