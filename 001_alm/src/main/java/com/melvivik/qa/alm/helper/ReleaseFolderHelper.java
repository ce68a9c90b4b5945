/*
 * Creates and reads release-folder entities and resolves slash-separated folder paths one segment
 * at a time. The single-folder methods send a folder's query string or body payload through the
 * static create and read containers, then parse the JSON response with populateReleaseFolder and
 * setField. The path methods reuse one ReleaseFolder across segments, each found folder's id
 * becoming the next segment's parent id, so every lookup depends on the one before it.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.ReleaseFolder;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReleaseFolderHelper {

	private static Logger logger = LoggerFactory
			.getLogger(ReleaseFolderHelper.class);

	private static final String entityType = "release-folder";
	private static CreateEntityContainer createContainer;
	private static ReadEntityContainer readEntityContainer;

	/**
	 * The containers are static, so each constructor call replaces them for every
	 * ReleaseFolderHelper instance.
	 */
	public ReleaseFolderHelper() {
		createContainer = new CreateEntityContainer(false);
		readEntityContainer = new ReadEntityContainer(false);
	}

	public ReleaseFolder createReleaseFolder(ReleaseFolder releaseFolder)
			throws Exception {

		logger.info("Entering : createReleaseFolderEntity ");
		Response response = createContainer.createEntity(
				releaseFolder.getBodyPayload(), entityType);
		logger.info("Exiting : createReleaseFolderEntity ");

		return populateReleaseFolder(response);
	}

	public ReleaseFolder createReleaseFolderIfNotPresent(
			ReleaseFolder releaseFolder) throws Exception {
		logger.info("Entering : createTestFolderEntityIfNotPresent ");
		Response response = readEntityContainer.readEntity(
				releaseFolder.getQueryString(), entityType);

		// TotalResults decides the branch. 0 creates the folder and parses the create response. 1
		// parses the match already in this read response. Any larger count logs an error and
		// returns null.
		long totalResult = getTotalResult(response);

		if (totalResult == 0L) {
			logger.info("Test Folder not present creating it");
			response = createContainer.createEntity(
					releaseFolder.getBodyPayload(), entityType);
			return populateReleaseFolder(response);

		} else if (totalResult == 1L) {

			// The entity already exists
			return populateReleaseFolder(response);

		} else {

			logger.error("More than one Test Folder Entity Were Returned");

		}

		// Reached only when more than one match was found.
		logger.info("Exiting : createTestFolderEntityIfNotPresent ");

		return null;
	}

	/**
	 * Finds or creates each segment under the previous one. For example, rootId 5 and "A/B"
	 * handles A under parent 5. If A comes back with id 12, B is handled under parent 12 and that
	 * folder is returned.
	 */
	public ReleaseFolder createReleaseFolderIfNotPresent(int rootId,
			String relativePath) throws Exception {
		logger.info("Entering : readReleaseFolderEntity(int,String) ");

		// String.split drops trailing empty strings, so "A/B/" walks two segments, but a leading
		// slash or "//" yields an empty segment name.
		List<String> relativePathList = new ArrayList<String>(
				Arrays.asList(relativePath.split("/")));

		ReleaseFolder releaseFolder = new ReleaseFolder();

		// Initial parent id will be the root
		releaseFolder.setParent_id(rootId);

		for (int i = 0; i < relativePathList.size(); i++) {

			// The object here is the one returned for the previous segment, so its name, id and
			// description from that response are reset before it is reused for the next query.
			releaseFolder.setName(relativePathList.get(i));
			releaseFolder.setId(Integer.MIN_VALUE);
			releaseFolder.setDescription(null);

			// Query the folder with the information.
			releaseFolder = createReleaseFolderIfNotPresent(releaseFolder);

			// A null result from a duplicate match ends the walk and is returned to the caller. On
			// the last segment the parent id is not overwritten, so the returned folder keeps the
			// one from the response.
			if (releaseFolder == null) {
				return null;
			}
			if (i != relativePathList.size() - 1) {
				releaseFolder.setParent_id(releaseFolder.getId());
			}

		}

		return releaseFolder;
	}

	public ReleaseFolder readReleaseFolder(ReleaseFolder releaseFolder)
			throws Exception {

		logger.info("Entering : readReleaseFolderEntity ");
		Response response = readEntityContainer.readEntity(
				releaseFolder.getQueryString(), entityType);
		logger.info("Exiting : readReleaseFolderEntity ");

		return populateReleaseFolder(response);
	}

	/**
	 * Walks a path from the top. The first segment is read with parent id -1, and each later one
	 * is read under the id of the folder found before it. For example, "Releases/R1" reads
	 * Releases under -1, then R1 under Releases' id.
	 */
	public ReleaseFolder readReleaseFolder(String absolutePath)
			throws Exception {
		logger.info("Entering : readReleaseFolderEntity(String) ");

		List<String> absolutePathList = new ArrayList<String>(
				Arrays.asList(absolutePath.split("/")));

		ReleaseFolder releaseFolder = new ReleaseFolder();

		for (int i = 0; i < absolutePathList.size(); i++) {

			// Copies the previous folder's id into parent_id before id is reset. On the first pass
			// the i == 0 branch overwrites it with -1.
			releaseFolder.setParent_id(releaseFolder.getId());
			releaseFolder.setId(Integer.MIN_VALUE);
			if (i == 0) {
				releaseFolder.setParent_id(-1);
			}
			releaseFolder.setName(absolutePathList.get(i));
			// There is no null check here, since readReleaseFolder never returns null.
			releaseFolder = readReleaseFolder(releaseFolder);
		}

		return releaseFolder;
	}

	/**
	 * Same walk as the create variant, but read-only and without clearing the description.
	 */
	public ReleaseFolder readReleaseFolder(int rootId, String relativePath)
			throws Exception {
		logger.info("Entering : readReleaseFolderEntity(int,String) ");

		List<String> relativePathList = new ArrayList<String>(
				Arrays.asList(relativePath.split("/")));

		ReleaseFolder releaseFolder = new ReleaseFolder();

		// Initial parent id will be the root
		releaseFolder.setParent_id(rootId);

		for (int i = 0; i < relativePathList.size(); i++) {

			releaseFolder.setName(relativePathList.get(i));
			releaseFolder.setId(Integer.MIN_VALUE);

			// Query the folder with the information.
			releaseFolder = readReleaseFolder(releaseFolder);

			// On the last segment parent_id is left as parsed from the response.
			if (i != relativePathList.size() - 1) {
				releaseFolder.setParent_id(releaseFolder.getId());
			}

		}

		return releaseFolder;
	}

	private ReleaseFolder populateReleaseFolder(Response response)
			throws ParseException {
		logger.info("Entering : populateReleaseFolderEntity ");
		ReleaseFolder releaseFolder = new ReleaseFolder();
		JSONParser parser = new JSONParser();
		JSONObject json = (JSONObject) parser.parse(response.getBody()
				.toString());
		JSONArray fields;
		// Only the first entry of entities is used, and an empty array makes get(0) throw. Without
		// entities, Fields is read from the top level.
		if (null != json.get("entities")) {
			JSONArray entities = (JSONArray) json.get("entities");
			JSONObject field = (JSONObject) entities.get(0);

			fields = (JSONArray) field.get("Fields");

		} else {
			fields = (JSONArray) json.get("Fields");

		}
		for (Object i : fields) {
			JSONObject jsonObject = (JSONObject) i;
			setField(jsonObject, releaseFolder);

		}

		logger.info("Exiting : populateReleaseFolderEntity ");
		return releaseFolder;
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

	private void setField(JSONObject jsonObject, ReleaseFolder releaseFolder) {

		String name = (String) jsonObject.get("Name");
		// Every handled field takes values[0].value as a string, and names not listed are ignored.
		// A null Name makes the switch throw NullPointerException.
		switch (name) {
		case "name":
			JSONArray obj = (JSONArray) jsonObject.get("values");
			JSONObject obj1 = (JSONObject) obj.get(0);
			String value = (String) obj1.get("value");
			releaseFolder.setName(value);
			break;
		case "description":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseFolder.setDescription(value);
			break;
		case "has-attachments":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseFolder.setHas_attachments(value);
			break;

		case "parent-id":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			// Integer.parseInt throws NumberFormatException on a non-numeric parent-id, which
			// aborts the whole parse.
			releaseFolder.setParent_id(Integer.parseInt(value));
			break;
		case "id":
			obj = (JSONArray) jsonObject.get("values");
			obj1 = (JSONObject) obj.get(0);
			value = (String) obj1.get("value");
			releaseFolder.setId(Integer.parseInt(value));
			break;

		default:
			break;

		}

	}
}
