/*
 * Creates, finds and reads release-cycle entities through the create and read containers, turning
 * each JSON response body into a new ReleaseCycle. Each public method sends the cycle's query
 * string or body payload, then hands the response to populateReleaseFolderEntity. That method
 * takes the field list from either the first element of an entities list or a top-level Fields
 * array, and maps known field names through setField.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.ReleaseCycle;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReleaseCycleHelper {

	private static Logger logger = LoggerFactory
			.getLogger(ReleaseCycleHelper.class);

	private static final String entityType = "release-cycle";
	private static CreateEntityContainer createContainer;
	private static ReadEntityContainer readEntityContainer;

	/**
	 * The containers are static, so each constructor call replaces them for every
	 * ReleaseCycleHelper instance.
	 */
	public ReleaseCycleHelper() {
		createContainer = new CreateEntityContainer(false);
		readEntityContainer = new ReadEntityContainer(false);
	}

	public ReleaseCycle createReleaseCycleEntity(ReleaseCycle releaseCycle)
			throws Exception {

		logger.info("Entering : createRunEntity ");
		Response response = createContainer.createEntity(
				releaseCycle.getBodyPayload(), entityType);
		logger.info("Exiting : createRunEntity ");

		// The create response is parsed too, so the returned object holds what the server sent
		// back, including id when present, not the caller's input object.
		return populateReleaseFolderEntity(response);
	}

	public ReleaseCycle createReleaseCycleEntityIfNotPresent(
			ReleaseCycle releaseCycle) throws Exception {
		logger.info("Entering : createRunEntity ");
		Response response = readEntityContainer.readEntity(
				releaseCycle.getQueryString(), entityType);

		// TotalResults decides the branch. 0 creates the cycle and parses the create response. 1
		// parses the match already in this read response. Any larger count logs an error and
		// returns null.
		long totalResult = getTotalResult(response);

		if (totalResult == 0L) {
			logger.info("Test Folder not present creating it");
			response = createContainer.createEntity(
					releaseCycle.getBodyPayload(), entityType);
			return populateReleaseFolderEntity(response);

		} else if (totalResult == 1L) {

			// The entity already exists
			return populateReleaseFolderEntity(response);

		} else {

			logger.error("More than one Test Folder Entity Were Returned");

		}

		// Reached only when more than one match was found, since the other two branches return
		// earlier.
		logger.info("Exiting : createTestFolderEntityIfNotPresent ");

		return null;
	}

	public ReleaseCycle readReleaseCycleEntity(ReleaseCycle releaseCycle)
			throws Exception {

		logger.info("Entering : createRunEntity ");
		Response response = readEntityContainer.readEntity(
				releaseCycle.getQueryString(), entityType);
		logger.info("Exiting : createRunEntity ");

		return populateReleaseFolderEntity(response);
	}

	private long getTotalResult(Response response) throws ParseException {
		logger.info("Entering : getTotalResult ");

		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(response.getBody()
				.toString());

		logger.info("Exiting : getTotalResult ");
		// json-simple parses whole numbers as Long, which unboxes to long here. A missing
		// TotalResults key makes this throw NullPointerException.
		return (long) json.get("TotalResults");

	}

	private ReleaseCycle populateReleaseFolderEntity(Response response)
			throws ParseException {
		logger.info("Entering : populateReleaseFolderEntity ");
		ReleaseCycle releaseCycle = new ReleaseCycle();
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(response.getBody()
				.toString());
		JSONArray fields;
		// Only the first entry of entities is used, and an empty entities array makes get(0)
		// throw. Without entities, Fields is read from the top level.
		if (null != json.get("entities")) {
			JSONArray entities = (JSONArray) json.get("entities");
			JSONObject field = (JSONObject) entities.get(0);

			fields = (JSONArray) field.get("Fields");

		} else {
			fields = (JSONArray) json.get("Fields");

		}
		for (Object i : fields) {
			JSONObject jsonObject = (JSONObject) i;
			setField(jsonObject, releaseCycle);

		}

		logger.info("Exiting : populateReleaseFolderEntity ");
		return releaseCycle;
	}

	private void setField(JSONObject jsonObject, ReleaseCycle releaseCycle) {

		String name = (String) jsonObject.get("Name");
		// Every handled field takes values[0].value as a string, and names not listed are ignored.
		// A null Name makes the switch throw NullPointerException.
		switch (name) {
		case "name":
			JSONArray obj = (JSONArray) jsonObject.get("values");
			JSONObject obj1 = (JSONObject) obj.get(0);
			String value = (String) obj1.get("value");
			releaseCycle.setName(value);
			break;
		case "description":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseCycle.setDescription(value);
			break;
		case "start-date":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseCycle.setStart_date(value);
			break;

		case "parent-id":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			// Integer.parseInt throws NumberFormatException on a non-numeric value, so a bad
			// parent-id or id aborts the whole parse.
			releaseCycle.setParent_id(Integer.parseInt(value));
			break;
		case "end-date":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseCycle.setEnd_date(value);
			break;
		case "user-template-03":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseCycle.setRagStatus(value);
			break;
		case "id":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseCycle.setId(Integer.parseInt(value));
			break;

		default:
			break;

		}

	}

}
