/*
 * Turns server replies for run entities into RunDataModel objects. A create or read call passes
 * the model's body payload or query string, with the type "run", to a create or read container.
 * populateRunEntity then parses the returned body and finds its Fields array, and setField copies
 * each known field onto a new model. The two containers are static, so every constructor call
 * replaces the pair that all instances use.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.RunDataModel;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunEntityHelper {

    private static Logger logger = LoggerFactory.getLogger(RunEntityHelper.class);
    /**
     * Entity type name passed with every create and read request this class makes.
     */
    private static final String entityType = "run";
    private static CreateEntityContainer createContainer;
    private static ReadEntityContainer readEntityContainer;
    private RunDataModel runDataModel;

    public RunEntityHelper() {
        createContainer = new CreateEntityContainer(false);
        readEntityContainer = new ReadEntityContainer(false);
    }

    /**
     * The result is a new model built from the server's reply, not the argument; the argument only
     * supplies the body payload.
     */
    public RunDataModel createRunEntity(RunDataModel runDataModel) throws Exception {
        logger.info("Entering : createRunEntity ");
        Response response = createContainer.createEntity(runDataModel.getBodyPayload(), entityType);
        logger.info("Exiting : createRunEntity ");
        return populateRunEntity(response);
    }

    /**
     * If the query matches several runs, only the first entity in the reply is mapped; callers
     * cannot tell how many matched.
     */
    public RunDataModel readRunEntity(RunDataModel runDataModel) throws Exception {
        logger.info("Entering : readRunEntity ");
        Response response = readEntityContainer.readEntity(runDataModel.getQueryString(), entityType);
        logger.info("Exiting : readRunEntity ");
        return populateRunEntity(response);
    }

    /**
     * Accepts two body shapes: a collection {"entities":[{"Fields":[...]}, ...]}, where only the
     * first entity is used, and a single entity {"Fields":[...]}. An empty entities array makes
     * get(0) throw IndexOutOfBoundsException. A body with neither key leaves fields null, so the
     * loop throws NullPointerException.
     */
    private RunDataModel populateRunEntity(Response response) throws ParseException {
        logger.info("Entering : populateRunEntity ");
        RunDataModel runDataModel = new RunDataModel();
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
        // Fields whose names setField does not handle are skipped, so the matching model
        // properties keep their defaults.
        for (Object obj : fields) {
            JSONObject jsonObject = (JSONObject) obj;
            setField(jsonObject, runDataModel);
        }
        logger.info("Exiting : populateRunEntity ");
        return runDataModel;
    }

    /**
     * Each handled field is read as values[0].value, a string. cycle-id, test-id, testcycl-id,
     * duration and id go through Integer.valueOf, so an empty or non-numeric value throws
     * NumberFormatException. For example, {"Name":"duration","values":[{"value":"42"}]} sets
     * duration to 42. The other names are stored as text, a field with no Name makes the switch
     * throw NullPointerException, and unknown names change nothing.
     */
    private void setField(JSONObject jsonObject, RunDataModel runDataModel) {
        JSONArray obj;
        JSONObject obj1;
        String value;
        String name = (String) jsonObject.get("Name");
        switch (name) {
            case "cycle-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setCycle_id(Integer.valueOf(value));
                break;
            case "test-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setTest_id(Integer.valueOf(value));
                break;
            case "testcycl-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setTestcycl_id(Integer.valueOf(value));
                break;
            case "name":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setName(value);
                break;
            case "owner":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setOwner(value);
                break;
            case "status":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setStatus(value);
                break;
            case "subtype-id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setSubtype_id(value);
                break;
            case "duration":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setDuration(Integer.valueOf(value));
                break;
            case "execution-time":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setExecution_time(value);
                break;
            case "execution-date":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setExecution_date(value);
                break;
            case "id":
                obj = (JSONArray) jsonObject.get("values");
                obj1 = (JSONObject) obj.get(0);
                value = (String) obj1.get("value");
                runDataModel.setId(Integer.valueOf(value));
                break;
        }
    }
    /**
     * Returns only what setRunDataModel stored; createRunEntity and readRunEntity neither read nor
     * change this field.
     */
    public RunDataModel getRunDataModel() {
        return runDataModel;
    }

    public void setRunDataModel(RunDataModel runDataModel) {
        this.runDataModel = runDataModel;
    }
}
