/*
 * Finds and creates ALM "test-set-folder" entities by walking slash-separated folder paths, and
 * updates a folder with a release cycle name. readTestSetFolderFromPath resolves an absolute path
 * segment by segment, using each folder's id as the next segment's parent. The create methods
 * either resolve a parent path first, or build a relative path under a known root id, creating
 * each missing segment. Every request goes through static containers built by the constructor, and
 * each response is mapped by populateTestEntity and setField. Only id, name and parent-id are
 * copied into the result.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.EntityInterface;
import com.melvivik.qa.alm.datastructures.ReleaseCycle;
import com.melvivik.qa.alm.datastructures.TestSetFolder;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;
import com.melvivik.qa.alm.utils.UpdateEntityContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestSetFolderHelper {

  private static Logger logger = LoggerFactory.getLogger(TestSetFolderHelper.class);
  private static final String entityType = "test-set-folder";
  private static CreateEntityContainer createContainer;
  private static ReadEntityContainer readEntityContainer;
  /**
   * Like the other containers, this one is static and replaced by each constructor call; only
   * updateTestSetFolder uses it.
   */
  private static UpdateEntityContainer updateEntityContainer;
  private TestSetFolder testSetFolder;

  public TestSetFolderHelper() {
    createContainer = new CreateEntityContainer(false);
    readEntityContainer = new ReadEntityContainer(false);
    updateEntityContainer = new UpdateEntityContainer(false);
  }

  /**
   * Maps the first folder matched by the query string; a response with an empty entities array
   * makes populateTestEntity throw, so an unknown path segment surfaces as an exception.
   */
  public TestSetFolder readTestSetFolderEntity(TestSetFolder testSetFolder) throws Exception {
    logger.info("Entering : readTestSetFolderEntity ");
    Response response = readEntityContainer
        .readEntity(testSetFolder.getQueryString(), entityType);
    logger.info("Exiting : readTestSetFolderEntity ");
    return populateTestEntity(response);
  }

  public TestSetFolder createTestSetFolderEntity(String pwd, TestSetFolder testSetFolder)
      throws Exception {
    logger.info("Entering : createTestSetFolderEntity ");
    // The parent must be resolved before creation, because the new folder's parent_id comes from
    // the id of the folder at the end of pwd.
    TestSetFolder parentFolder = readTestSetFolderFromPath(pwd);
    testSetFolder.setParent_id(parentFolder.getId());
    Response response = createContainer.createEntity(testSetFolder.getBodyPayload(), entityType);
    logger.info("Exiting : createTestSetFolderEntity ");
    return populateTestEntity(response);
  }

  public TestSetFolder createTestSetFolderEntityIfNotPresent(String pwd, TestSetFolder
      testSetFolder) throws Exception {
    logger.info("Entering : createTestSetFolderEntityIfNotPresent ");
    TestSetFolder parentTestSetFolder = readTestSetFolderFromPath(pwd);
    // parent_id is set before getQueryString is called, so the duplicate check covers folders
    // under that parent.
    testSetFolder.setParent_id(parentTestSetFolder.getId());
    Response response = readEntityContainer
        .readEntity(testSetFolder.getQueryString(), entityType);
    long totalResult = getTotalResult(response);

    if (totalResult == 0) {
      logger.info("Creating Test Folder since it wasn't already present : " + testSetFolder
          .getName());
      response = createContainer.createEntity(testSetFolder.getBodyPayload(), entityType);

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
   * Uses the folder's existing parent_id and name as they are; 0 matches creates, 1 returns the
   * match, and more than one returns null.
   */
  public TestSetFolder createTestSetFolderIfNotPresent(TestSetFolder testSetFolder) throws
      Exception {
    logger.info("Entering : createTestFolderEntityIfNotPresent ");
    Response response = readEntityContainer.readEntity(testSetFolder.getQueryString(), entityType);
    long totalResult = getTotalResult(response);

    if (totalResult == 0) {
      logger.info("Test Folder not present creating it");
      response = createContainer.createEntity(testSetFolder.getBodyPayload(), entityType);
      return populateTestEntity(response);

    } else if (totalResult == 1) {
      return populateTestEntity(response);

    } else {
      logger.error("More than one Test Folder Entity Were Returned");
      logger.info("Exiting : createTestFolderEntityIfNotPresent ");
      return null;
    }
  }

  /**
   * Example: rootId 5 and "A/B" first ensures A exists under 5, say with id 10, then ensures B
   * exists under 10, and returns B. String.split drops trailing empty segments, so "A/B/" behaves
   * like "A/B".
   */
  public TestSetFolder createTestSetFolderIfNotPresent(int rootId, String relativePath) throws
      Exception {
    logger.info("Entering : readReleaseFolderEntity(int,String) ");
    List<String> relativePathList = new ArrayList<>(Arrays.asList(relativePath.split("/")));
    TestSetFolder testSetFolder = new TestSetFolder();
    testSetFolder.setParent_id(rootId);

    for (int i = 0; i < relativePathList.size(); i++) {
      testSetFolder.setName(relativePathList.get(i));
      // The previous segment's id is replaced before each lookup, because the same object is
      // reused as the template for the next segment.
      testSetFolder.setId(Integer.MIN_VALUE);
      // The returned folder becomes the template for the next segment; null from a multiple-match
      // lookup aborts the walk.
      testSetFolder = createTestSetFolderIfNotPresent(testSetFolder);
      if (testSetFolder == null) {
        return null;
      }

      // Skipped for the last segment, so the returned folder keeps its own parent_id rather than
      // its id.
      if (i != (relativePathList.size() - 1)) {
        testSetFolder.setParent_id(testSetFolder.getId());

      }
    }

    return testSetFolder;

  }

  public void updateTestSetFolder(TestSetFolder testSetFolder, ReleaseCycle releaseCycle) throws
      Exception {
    // The payload's REPLACEREFERENCEVALUE placeholder becomes the JSON-escaped cycle name, and the
    // update targets this folder's id; the update's response is not used.
    updateEntityContainer.updateEntity(testSetFolder.getBodyPayload().replace
            ("REPLACEREFERENCEVALUE", EntityInterface.escapeJson(releaseCycle.getName())),
        testSetFolder.getId(), entityType);

  }

  /**
   * TotalResults is parsed as a json-simple Long; if the key is missing, the long cast throws
   * NullPointerException.
   */
  private long getTotalResult(Response response) throws ParseException {
    logger.info("Entering : getTotalResult ");
    JSONParser parser = new JSONParser();
    JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
    logger.info("Exiting : getTotalResult ");
    return (long) json.get("TotalResults");
  }

  /**
   * Example: "Root/A" reads Root first, then queries A with parent_id set to Root's id. Any
   * segment that matches nothing throws while it is being mapped.
   */
  public TestSetFolder readTestSetFolderFromPath(String absolutepath) throws Exception {
    String[] folders = absolutepath.split("/");
    TestSetFolder folder = new TestSetFolder(folders[0], -1);
    folder = this.readTestSetFolderEntity(folder);

    for (int i = 1; i < folders.length; i++) {
      folder.setName(folders[i]);
      // The order matters: parent_id has to take the old id before the id is overwritten with
      // Integer.MIN_VALUE.
      folder.setParent_id(folder.getId());
      folder.setId(Integer.MIN_VALUE);
      folder = this.readTestSetFolderEntity(folder);
    }

    return folder;
  }

  /**
   * Returns a new TestSetFolder whose fields are taken from entities[0].Fields for query
   * responses, or from top-level Fields otherwise.
   */
  private TestSetFolder populateTestEntity(Response response) throws ParseException {
    logger.info("Entering : populateTestEntity ");
    TestSetFolder testSetFolder = new TestSetFolder();
    JSONParser parser = new JSONParser();
    JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
    JSONArray fields;
    if (json.get("entities") != null) {
      JSONArray entities = (JSONArray) json.get("entities");
      JSONObject field = (JSONObject) entities.get(0);
      fields = (JSONArray) field.get("Fields");
    } else {
      fields = (JSONArray) json.get("Fields");
    }

    for (Object obj : fields) {
      JSONObject jsonObject = (JSONObject) obj;
      setField(jsonObject, testSetFolder);
    }

    logger.info("Exiting : populateTestEntity ");
    return testSetFolder;
  }

  /**
   * Only id, name and parent-id are copied, each from values[0]; id and parent-id go through
   * Integer.valueOf, which throws NumberFormatException on non-numeric text.
   */
  private void setField(JSONObject jsonObject, TestSetFolder testSetFolder) {
    String fieldName = (String) jsonObject.get("Name");

    switch (fieldName) {
      case "id":
        JSONArray values1 = (JSONArray) jsonObject.get("values");
        JSONObject obj1 = (JSONObject) values1.get(0);
        String id = (String) obj1.get("value");
        testSetFolder.setId(Integer.valueOf(id));
        break;
      case "name":
        JSONArray values2 = (JSONArray) jsonObject.get("values");
        JSONObject obj2 = (JSONObject) values2.get(0);
        String name = (String) obj2.get("value");
        testSetFolder.setName(name);
        break;
      case "parent-id":
        JSONArray values3 = (JSONArray) jsonObject.get("values");
        JSONObject obj3 = (JSONObject) values3.get(0);
        String parentId = (String) obj3.get("value");
        testSetFolder.setParent_id(Integer.valueOf(parentId));
        break;
      default:
        break;
    }

  }

  /**
   * Returns only what setTestSetFolder stored; no other method reads or changes this field.
   */
  public TestSetFolder getTestSetFolder() {
    return testSetFolder;
  }

  public void setTestSetFolder(TestSetFolder testSetFolder) {
    this.testSetFolder = testSetFolder;
  }
}
