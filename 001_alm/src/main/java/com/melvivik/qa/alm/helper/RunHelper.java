/*
 * Creates and reads test-run entities through static create and read containers, and converts each
 * JSON reply into a new Run. createRunEntity posts the run's body payload and readRunEntity sends
 * its query string. Both pass the Response to populateRunEntity, which selects the field list and
 * maps each named field through setField. Numeric fields (id, testcycl-id, test-id, duration,
 * cycle-id) are parsed with Integer.valueOf, and the rest are copied as strings. The constructor
 * must run before either call because it alone sets the static containers.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.Run;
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
 * @description This class is used to convert the string response to an object AKA serialialaize
 *              response to object representation
 *
 */

public class RunHelper
	{
		private static Logger logger = LoggerFactory.getLogger(RunHelper.class);
		
		/**
		 * Holds whatever Run was last passed to setRun. The local run in populateRunEntity shadows
		 * it.
		 */
		private Run run;
		
		private static final String entityType="run";
		
		/**
		 * Static, so it is null until a RunHelper is constructed and is replaced for all instances
		 * by each later construction.
		 */
		private static CreateEntityContainer createContainer;
		
		private static ReadEntityContainer readEntityContainer;
		
		public RunHelper()
			{
				createContainer = new CreateEntityContainer(false);
				readEntityContainer = new ReadEntityContainer(false);
			}
		
		/**
		 * Returns a Run built from the create reply rather than the argument, so values from the
		 * reply, such as the id, appear only in the result.
		 */
		public Run createRunEntity(Run entity) throws Exception
			{
				logger.info("Entering : createRunEntity ");
				Response response = createContainer.createEntity(entity.getBodyPayload(), entityType);
				logger.info("Exiting : createRunEntity ");
				
				return populateRunEntity(response);
			}
		
	
		/**
		 * Maps only the first entity of a list reply. If the entities array is empty, get(0)
		 * throws IndexOutOfBoundsException.
		 */
		public Run readRunEntity(Run run) throws Exception
			{
				logger.info("Entering : readRunEntity ");
				Response response = readEntityContainer.readEntity(run.getQueryString(), entityType);
				logger.info("Exiting : readRunEntity ");
				
				return populateRunEntity(response);
				
			}
		
		
		/**
		 * Handles a list reply, where the first element of the entities array is used, and a
		 * single-entity reply with Fields at the top level. Example:
		 * {"Fields":[{"Name":"duration","values":[{"value":"30"}]}]} gives a Run with duration 30
		 * and every other field at its default. If neither key is present, the loop throws
		 * NullPointerException.
		 */
		private Run populateRunEntity(Response response) throws ParseException
			{
				logger.info("Entering : populateRunEntity ");
				Run run = new Run();
				JSONParser parser = new JSONParser();
				JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
				
				JSONArray jsonFieldArray = null;
				
				if (json.get("entities") != null)
					{
						JSONArray entitiesArray = (JSONArray) json.get("entities");
						JSONObject entity = (JSONObject) entitiesArray.get(0);
						jsonFieldArray = (JSONArray) entity.get("Fields");
					}
				else
					{
						jsonFieldArray = (JSONArray) json.get("Fields");
					}
				
				for (Object e : jsonFieldArray)
					{
						JSONObject jsonObject = (JSONObject) e;
						setField(jsonObject, run);
					}
				logger.info("Exiting : populateRunEntity ");
				return run;
			}
		
		/**
		 * Each case reads values[0].value, and unknown names are dropped by default. An empty
		 * values array throws IndexOutOfBoundsException, and a missing Name throws
		 * NullPointerException at the switch.
		 */
		private void setField(JSONObject jsonObject, Run run)
			{
				String entityFieldName = (String) jsonObject.get("Name");
				switch (entityFieldName)
					{
						case "id":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								// Integer.valueOf throws NumberFormatException on null or
								// non-numeric text, so a blank id fails the whole mapping.
								run.setId(Integer.valueOf(value));
								break;
							}
						case "name":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setName(value);
								break;
							}
						case "owner":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setOwner(value);
								break;
							}
						case "testcycl-id":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setTestcycl_id(Integer.valueOf(value));
								break;
							}
						case "test-id":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setTest_id(Integer.valueOf(value));
								break;
							}
						case "execution-time":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								// Execution time, and execution date below, are kept as the raw
								// reply strings, with no parsing or format check here.
								run.setExecution_time(value);
								break;
							}
						case "duration":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								// Duration must be a whole number: "30" gives 30, while "1.5"
								// throws NumberFormatException.
								run.setDuration(Integer.valueOf(value));
								break;
							}
						case "cycle-id":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setCycle_id(Integer.valueOf(value));
								break;
							}
						case "status":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setStatus(value);
								break;
							}
						case "execution-date":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								run.setExecution_date(value);
								break;
							}
						case "subtype-id":
							{
								JSONArray valuesArray = (JSONArray) jsonObject.get("values");
								JSONObject valueObject = (JSONObject) valuesArray.get(0);
								String value = (String) valueObject.get("value");
								// subtype-id is stored as text, unlike the other id fields, so any
								// value is accepted.
								run.setSubtype_id(value);
								break;
							}
						default:
							{
								break;
							}
					}
			}
		
		/**
		 * @return the run
		 */
		public Run getRun()
			{
				// Returns null until setRun is called.
				return run;
			}
		
		/**
		 * @param run
		 *            the run to set
		 */
		public void setRun(Run run)
			{
				this.run = run;
			}
		
	}
