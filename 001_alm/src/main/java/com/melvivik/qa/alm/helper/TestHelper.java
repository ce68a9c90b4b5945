/*
 * Maps ALM "test" entities to Test objects: it reads them with a query, creates them from a body
 * payload, or creates one only when a query finds none. Every public path sends one request
 * through a shared read or create container, then hands the Response to populateTestEntity. That
 * method parses the JSON body and, for each field object, calls setField, which copies the first
 * value of each recognised field name onto a fresh Test. Build a TestHelper before calling any
 * method, because the constructor is what builds the containers.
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

public class TestHelper {

  private static Logger logger = LoggerFactory.getLogger(TestHelper.class);
  private static final  String entityType = "test";
  /**
   * Static, so each constructor call replaces the containers for every TestHelper instance; all
   * instances then use the pair built most recently.
   */
  private static CreateEntityContainer createContainer;
  private static ReadEntityContainer readEntityContainer;
  private Test test;

  public TestHelper() {
    createContainer = new CreateEntityContainer(false);
    readEntityContainer = new ReadEntityContainer(false);
  }

  /**
   * Returns the first entity matched by the query string; if the response's entities array is
   * empty, populateTestEntity throws IndexOutOfBoundsException rather than returning null.
   */
  public Test readTestEntity(Test test) throws Exception {
    logger.info("Entering : readTestEntity ");
    Response response = readEntityContainer
        .readEntity(test.getQueryString(), entityType);
    logger.info(response.getBody());

    return populateTestEntity(response);
  }

  /**
   * The Test is built from the create response, not from the argument, so server-assigned fields
   * such as id come back filled in.
   */
  public Test createTestEntity(Test test) throws Exception {
    logger.info("Entering : createTestEntity ");
    Response response = createContainer
        .createEntity(test.getBodyPayload(), entityType);
    logger.info(response.getBody());

    return populateTestEntity(response);
  }

  /**
   * Queries first and creates only on zero matches, so repeated calls with the same query string
   * yield one entity rather than duplicates.
   */
  public Test createTestEntityIfNotPresent(Test test) throws Exception {
    logger.info("Entering : createTestEntityIfNotPresent ");
    Response response = readEntityContainer
        .readEntity(test.getQueryString(), entityType);
    long totalResult = getTotalResult(response);

    if (totalResult == 0) {
      logger.info("Creating Test Entity since it wasn't already present : " + test.getName());
      // The create response replaces the empty query response, so the Test is mapped from the
      // newly created entity.
      response = createContainer.createEntity(test.getBodyPayload(), entityType);

      return populateTestEntity(response);
    } else if (totalResult == 1) {

      // Exactly one match: the query response already holds that entity, so no create request is
      // sent.
      return populateTestEntity(response);
    } else {
      logger.error("More than one Test Entity Were Returned");
      // Callers must check for null, since more than one match gives no single entity to return.
      return null;
    }
  }

  /**
   * json-simple parses whole numbers as Long, so the cast unboxes directly; if TotalResults is
   * absent, get returns null and the unboxing throws NullPointerException.
   */
  private long getTotalResult(Response response) throws ParseException {

    JSONParser parser = new JSONParser();
    JSONObject json = (JSONObject) parser.parse(response.getBody().toString());

    return (long) json.get("TotalResults");
  }

  /**
   * Each call returns a new Test; fields not present in the response stay at the defaults set by
   * Test's constructor.
   */
  private Test populateTestEntity(Response response) throws ParseException {
    logger.info("Entering : populateTestEntity");
    Test test = new Test();
    JSONArray fields;
    JSONParser parser = new JSONParser();
    JSONObject json = (JSONObject) parser.parse(response.getBody().toString());

    // A query response nests fields under entities[0].Fields, while a single-entity body carries
    // Fields at top level; only the first entity of a list is read.
    if (json.get("entities") != null) {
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
   * Example: {"Name":"id","values":[{"value":"42"}]} leads to setId(42); only values[0] is used,
   * and an empty values array throws IndexOutOfBoundsException.
   */
  private void setField(JSONObject jsonObject, Test test) {
    String fieldName = (String) jsonObject.get("Name");

    // A field object without Name gives a null string, and a switch on null throws
    // NullPointerException.
    switch (fieldName) {
      case "id":
        JSONArray values1 = (JSONArray) jsonObject.get("values");
        JSONObject obj1 = (JSONObject) values1.get(0);
        String id = (String) obj1.get("value");
        // Integer.valueOf throws NumberFormatException on a non-numeric id; parent-id is handled
        // the same way.
        test.setId(Integer.valueOf(id));
        break;
      case "name":
        JSONArray values2 = (JSONArray) jsonObject.get("values");
        JSONObject obj2 = (JSONObject) values2.get(0);
        String name = (String) obj2.get("value");
        test.setName(name);
        break;
      case "subtype-id":
        JSONArray values3 = (JSONArray) jsonObject.get("values");
        JSONObject obj3 = (JSONObject) values3.get(0);
        String subTypeId = (String) obj3.get("value");
        test.setSubtype_id(subTypeId);
        break;
      case "parent-id":
        JSONArray values4 = (JSONArray) jsonObject.get("values");
        JSONObject obj4 = (JSONObject) values4.get(0);
        String parentId = (String) obj4.get("value");
        test.setParent_id(Integer.valueOf(parentId));
        break;
      case "owner":
        JSONArray values5 = (JSONArray) jsonObject.get("values");
        JSONObject obj5 = (JSONObject) values5.get(0);
        String owner = (String) obj5.get("value");
        test.setOwner(owner);
        break;
      case "user-template-01":
        JSONArray values6 = (JSONArray) jsonObject.get("values");
        JSONObject obj6 = (JSONObject) values6.get(0);
        String teamName = (String) obj6.get("value");
        test.setTeamName(teamName);
        break;
      case "user-template-06":
        JSONArray values7 = (JSONArray) jsonObject.get("values");
        JSONObject obj7 = (JSONObject) values7.get(0);
        String priority = (String) obj7.get("value");
        test.setPriority(priority);
        break;
      case "status":
        JSONArray values8 = (JSONArray) jsonObject.get("values");
        JSONObject obj8 = (JSONObject) values8.get(0);
        String status = (String) obj8.get("value");
        test.setStatus(status);
        break;
      case "testing-tool":
        JSONArray values9 = (JSONArray) jsonObject.get("values");
        JSONObject obj9 = (JSONObject) values9.get(0);
        String tool = (String) obj9.get("value");
        test.setTestingTool(tool);
        break;
      case "testing-framework":
        JSONArray values10 = (JSONArray) jsonObject.get("values");
        JSONObject obj10 = (JSONObject) values10.get(0);
        String framework = (String) obj10.get("value");
        test.setFramework(framework);
        break;
      case "exec-status":
        JSONArray values11 = (JSONArray) jsonObject.get("values");
        JSONObject obj11 = (JSONObject) values11.get(0);
        String execstatus = (String) obj11.get("value");
        test.setExec_status(execstatus);
        break;
      case "ut-method-name":
        JSONArray values12 = (JSONArray) jsonObject.get("values");
        JSONObject obj12 = (JSONObject) values12.get(0);
        String methodname = (String) obj12.get("value");
        test.setMethod(methodname);
        break;
      case "ut-class-name":
        JSONArray values13 = (JSONArray) jsonObject.get("values");
        JSONObject obj13 = (JSONObject) values13.get(0);
        String classname = (String) obj13.get("value");
        test.setClassname(classname);
        break;
      case "ut-package-name":
        JSONArray values14 = (JSONArray) jsonObject.get("values");
        JSONObject obj14 = (JSONObject) values14.get(0);
        String packageName = (String) obj14.get("value");
        test.setPackageName(packageName);
        break;
      // Field names with no case here are skipped without error.
      default:
        break;
    }

  }

  /**
   * Returns only what setTest stored; the entity methods neither read nor update this field.
   */
  public Test getTest() {
    return test;
  }

  public void setTest(Test test) {
    this.test = test;
  }

}
