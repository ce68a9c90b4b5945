/*
 * Maps ALM "test-instance" entities to TestInstance objects through read, create and
 * create-if-absent calls. Each public method sends one request through a shared read or create
 * container. It then passes the Response to populateTestEntity, which parses the JSON and sends
 * each field object to setField. setField copies the first value of each known field name onto a
 * new TestInstance. The constructor must run before any method call, because it assigns the static
 * containers.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.TestInstance;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestInstanceHelper {

  private static Logger logger = LoggerFactory.getLogger(TestInstanceHelper.class);
  private static final String entityType = "test-instance";
  /**
   * Static, so constructing any TestInstanceHelper replaces the containers that every other
   * instance uses.
   */
  private static CreateEntityContainer createContainer;
  private static ReadEntityContainer readEntityContainer;
  private TestInstance testInstance;

  public TestInstanceHelper() {
    createContainer = new CreateEntityContainer(false);
    readEntityContainer = new ReadEntityContainer(false);
  }

  /**
   * Maps the first entity matched by the query string; a response with an empty entities array
   * makes populateTestEntity throw instead of returning null.
   */
  public TestInstance readTestInstanceEntity(TestInstance testInstance) throws Exception {
    logger.info("Entering : readTestInstanceEntity ");
    Response response = readEntityContainer
        .readEntity(testInstance.getQueryString(), entityType);
    logger.info(response.getBody());
    // Logged before populateTestEntity runs, so this line appears even when mapping then throws.
    logger.info("Exiting : readTestInstanceEntity ");
    return populateTestEntity(response);
  }

  /**
   * Unlike the read path, the create response body is not logged; the result is mapped from that
   * response, so server-assigned values such as id are included.
   */
  public TestInstance createTestInstanceEntity(TestInstance testInstance) throws Exception {
    logger.info("Entering : createTestInstanceEntity ");
    Response response = createContainer.createEntity(testInstance.getBodyPayload(), entityType);
    logger.info("Exiting : createTestInstanceEntity ");
    return populateTestEntity(response);
  }

  public TestInstance createTestInstanceEntityIfNotPresent(TestInstance testInstance)
      throws Exception {
    logger.info("Entering : createTestInstanceEntityIfNotPresent ");
    Response response = readEntityContainer
        .readEntity(testInstance.getQueryString(), entityType);
    // The count decides the branch: 0 creates, 1 reuses the query response, and anything higher
    // returns null.
    long totalResult = getTotalResult(response);

    if (totalResult == 0) {
      logger.info("Test Instance not present creating it");
      // The create response replaces the empty query response, so the returned instance reflects
      // the newly created entity.
      response = createContainer.createEntity(testInstance.getBodyPayload(), entityType);
      return populateTestEntity(response);

    } else if (totalResult == 1) {
      return populateTestEntity(response);

    } else {
      logger.error("More than one Test Instance Entity Were Returned");
      logger.info("Exiting : createTestInstanceEntityIfNotPresent ");
      // Null tells the caller that the query string matched several test instances and picked
      // none.
      return null;
    }
  }

  /**
   * TotalResults arrives as a json-simple Long; a missing key yields null, and the long cast
   * throws NullPointerException.
   */
  private long getTotalResult(Response response) throws ParseException {
    logger.info("Entering : getTotalResult ");
    JSONParser parser = new JSONParser();
    JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
    logger.info("Exiting : getTotalResult ");
    return (long) json.get("TotalResults");
  }

  /**
   * Builds a fresh TestInstance per call, so fields missing from the response keep whatever
   * TestInstance's constructor sets.
   */
  private TestInstance populateTestEntity(Response response) throws ParseException {
    logger.info("Entering : populateTestEntity ");
    TestInstance testInstance = new TestInstance();
    JSONArray fields;
    JSONParser parser = new JSONParser();
    JSONObject json = (JSONObject) parser.parse(response.getBody().toString());

    // A query response wraps entities in a list, and only the first one is mapped; otherwise the
    // Fields array is read from the top level.
    if (json.get("entities") != null) {
      JSONArray entities = (JSONArray) json.get("entities");
      JSONObject field = (JSONObject) entities.get(0);
      fields = (JSONArray) field.get("Fields");
    } else {
      fields = (JSONArray) json.get("Fields");
    }

    for (Object obj : fields) {
      JSONObject jsonObject = (JSONObject) obj;
      setField(jsonObject, testInstance);
    }

    logger.info("Exiting : populateTestEntity ");
    return testInstance;
  }

  /**
   * Example: {"Name":"cycle-id","values":[{"value":"7"}]} gives setCycle_id(7); every case reads
   * only values[0].
   */
  private void setField(JSONObject jsonObject, TestInstance testInstance) {
    String fieldName = (String) jsonObject.get("Name");

    switch (fieldName) {
      case "id":
        JSONArray values1 = (JSONArray) jsonObject.get("values");
        JSONObject obj1 = (JSONObject) values1.get(0);
        String id = (String) obj1.get("value");
        testInstance.setId(Integer.valueOf(id));
        break;
      case "name":
        JSONArray values2 = (JSONArray) jsonObject.get("values");
        JSONObject obj2 = (JSONObject) values2.get(0);
        String name = (String) obj2.get("value");
        testInstance.setName(name);
        break;
      case "subtype-id":
        JSONArray values3 = (JSONArray) jsonObject.get("values");
        JSONObject obj3 = (JSONObject) values3.get(0);
        String subTypeId = (String) obj3.get("value");
        testInstance.setSubtype_id(subTypeId);
        break;
      case "test-id":
        JSONArray values4 = (JSONArray) jsonObject.get("values");
        JSONObject obj4 = (JSONObject) values4.get(0);
        String testId = (String) obj4.get("value");
        // test-id and cycle-id are parsed with Integer.valueOf, which throws NumberFormatException
        // on a non-numeric string.
        testInstance.setTest_id(Integer.valueOf(testId));
        break;
      case "owner":
        JSONArray values5 = (JSONArray) jsonObject.get("values");
        JSONObject obj5 = (JSONObject) values5.get(0);
        String owner = (String) obj5.get("value");
        testInstance.setOwner(owner);
        break;
      case "actual-tester":
        JSONArray values6 = (JSONArray) jsonObject.get("values");
        JSONObject obj6 = (JSONObject) values6.get(0);
        String tester = (String) obj6.get("value");
        testInstance.setActual_tester(tester);
        break;
      case "cycle-id":
        JSONArray values7 = (JSONArray) jsonObject.get("values");
        JSONObject obj7 = (JSONObject) values7.get(0);
        String cycleId = (String) obj7.get("value");
        testInstance.setCycle_id(Integer.valueOf(cycleId));
        break;
      case "status":
        JSONArray values8 = (JSONArray) jsonObject.get("values");
        JSONObject obj8 = (JSONObject) values8.get(0);
        String status = (String) obj8.get("value");
        testInstance.setStatus(status);
        break;
      case "exec-date":
        JSONArray values9 = (JSONArray) jsonObject.get("values");
        // exec-date is the only field guarded against an empty values array; an empty array leaves
        // the date unset, while other fields would throw IndexOutOfBoundsException.
        if (values9.size() > 0) {
          JSONObject obj9 = (JSONObject) values9.get(0);
          String execDate = (String) obj9.get("value");
          testInstance.setExec_date(execDate);
        }
        break;
      case "exec-time":
        JSONArray values10 = (JSONArray) jsonObject.get("values");
        JSONObject obj10 = (JSONObject) values10.get(0);
        String execTime = (String) obj10.get("value");
        testInstance.setExec_time(execTime);
        break;
      // Unrecognised field names are ignored.
      default:
        break;
    }

  }
}
