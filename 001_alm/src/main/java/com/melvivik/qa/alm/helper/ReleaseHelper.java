/*
 * Creates and looks up release entities through the static create and read containers, and turns
 * each JSON reply into a new Release. Each public method sends either the entity's body payload or
 * its query string with the type "release". It then hands the Response to
 * populateReleaseFolderEntity, which parses the body and copies the known fields through setField.
 * createReleaseEntityIfNotPresent first counts matches with getTotalResult, then creates a
 * release, reuses the single match, or returns null. The constructor alone sets the containers, so
 * an instance must be built before any method runs.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.Release;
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
 * @description This class is used to convert the string response to an object
 * AKA serialialaize response to object representation
 *
 */

public class ReleaseHelper 
{
	private static Logger logger = LoggerFactory.getLogger(ReleaseHelper.class);
	
	/**
	 * Sent as the entity type argument on every container call in this class.
	 */
	private static final String entityType = "release";
	
	/**
	 * Static, so it is shared by every ReleaseHelper and stays null until the first constructor
	 * call.
	 */
	private static CreateEntityContainer createContainer;
	
	private static ReadEntityContainer readEntityContainer;
	
	
    /**
     * Each construction replaces both static containers, so an instance built later changes the
     * containers that earlier instances use.
     */
    public ReleaseHelper()
    {
    	createContainer  = new CreateEntityContainer(false);
    	readEntityContainer  = new ReadEntityContainer(false);
    }    
    
    /**
     * The result is a new Release filled from the create reply, not the argument, so values that
     * only the reply holds, such as the id, appear only in the returned object.
     */
    public Release createReleaseEntity(Release entity) throws Exception
    {
    	logger.info("Entering : createRunEntity ");
    	Response response = createContainer.createEntity(entity.getBodyPayload(),entityType);
    	logger.info("Exiting : createRunEntity ");
    	
    	return populateReleaseFolderEntity(response);
    	
    }
    
    /**
     * Looks up by query string first. With 0 matches it creates the release from the body payload
     * and returns it. With 1 match it returns that release from the read reply without a second
     * request. With 2 or more it logs an error and returns null, so callers must check for null.
     */
    public Release createReleaseEntityIfNotPresent(Release releaseC) throws Exception
    {
    	logger.info("Entering : createTestFolderEntityIfNotPresent ");
    	Response resp = readEntityContainer.readEntity(releaseC.getQueryString() 
    																			, entityType);
    	// Throws NullPointerException if the reply has no TotalResults key, because the value is
    	// unboxed.
    	long totalResult = getTotalResult(resp);
    	
    	if(totalResult==0)
    	{
    		Release release = null;
    		logger.info("Test Folder not present creating it");
    		Response response = createContainer.createEntity(releaseC.getBodyPayload(), entityType);
    		release = populateReleaseFolderEntity(response);
    		return release;
    	}
    	else if(totalResult == 1)
    	{
    		return populateReleaseFolderEntity(resp);
    	}
    	else
    	{
    		logger.error("More than one Test Folder Entity Were Returned");
    		logger.info("Exiting : createTestFolderEntityIfNotPresent ");
    		return null;
    	}
    }

    

    /**
     * Reads by query string and returns only the first match. If the reply's entities array is
     * empty, entitiesArray.get(0) throws IndexOutOfBoundsException.
     */
    public Release readReleaseEntity(Release release) throws Exception
    {
    	logger.info("Entering : createRunEntity ");
    	Response response = readEntityContainer.readEntity(release.getQueryString(), 
    														entityType);
    	logger.info("Exiting : createRunEntity ");
    	
    	return populateReleaseFolderEntity(response);
    	
    }
    
    /**
     * json-simple parses whole numbers as Long, so the Object can be cast straight to long. For
     * example, {"TotalResults":1} yields 1.
     */
    private long getTotalResult(Response response) throws ParseException
    {
    	logger.info("Entering : getTotalResult ");
    	JSONParser parser = new JSONParser();
    	JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
    	
    	logger.info("Exiting : getTotalResult ");
    	return (long) json.get("TotalResults");
    }
    
    /**
     * Accepts both reply shapes. A list reply has an entities array, and only its first entity is
     * used. A single-entity reply has Fields at the top level. Example:
     * {"entities":[{"Fields":[{"Name":"id","values":[{"value":"7"}]}]}]} gives a Release with id
     * 7. If neither key exists, jsonFieldArray stays null and the loop throws
     * NullPointerException.
     */
    private Release populateReleaseFolderEntity(Response response) throws ParseException
    {
    	logger.info("Entering : populateReleaseFolderEntity ");
    	Release release = new Release();
    	JSONParser parser = new JSONParser();
    	JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
    	
    	JSONArray jsonFieldArray = null;
    	
    	if(json.get("entities") != null)
    	{
    		JSONArray entitiesArray = (JSONArray) json.get("entities");
    		JSONObject entity = (JSONObject) entitiesArray.get(0);
    		jsonFieldArray = (JSONArray) entity.get("Fields");
    	}
    	else
    	{
    		jsonFieldArray = (JSONArray) json.get("Fields");
    	}
    	

    	// Fields are applied in reply order, so if a name appears twice the later value wins.
    	for(Object e:jsonFieldArray)
    	{
    		JSONObject jsonObject = (JSONObject) e;
    		setField(jsonObject,release);
    	}    	
    	logger.info("Exiting : populateReleaseFolderEntity ");
    	return release;
    }
    
    /**
     * Copies the first element of the field's values array into the matching Release setter, and
     * names not listed fall to default and are dropped. A missing Name throws NullPointerException
     * at the switch, and an empty values array throws IndexOutOfBoundsException.
     */
    private void setField(JSONObject jsonObject, Release release)
    {
    	String entityFieldName = (String) jsonObject.get("Name");
    	switch(entityFieldName)
    	{
    		case "id" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				// parseInt turns "12" into 12 but throws NumberFormatException on null or
    				// non-numeric text such as "12a".
    				release.setId(Integer.parseInt(value));
    				break;
    			}
    		case "name" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setName(value);
    				break;
    			}    		
    		// The user-template names map to product, program and RAG status, and that mapping
    		// exists only in these case labels.
    		case "user-template-01" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setProduct(value);
    				break;
    			}
    		case "user-template-02" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setProgram(value);
    				break;    				
    			}
    		case "start-date" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setStart_date(value);
    				break;    				
    			}
    		case "end-date" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setEnd_date(value);
    				break;    				
    			}
    		case "user-template-10" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setRagStatus(value);
    				break;    				
    			}
    		case "parent-id" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				// Unlike the string fields, parent-id must hold an integer, and an empty value
    				// throws NumberFormatException.
    				release.setParent_id(Integer.parseInt(value));
    				break;
    			}
    		case "description" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				release.setDescription(value);
    				break;
    			}
    		default :
    			{
    				break;
    			}
    	}
    }

   
}
