/*
 * Creates, reads and updates requirement entities through static create, read and update
 * containers, and maps each JSON reply into a new Requirement. Every public method sends the
 * requirement's body payload or its query string with the type "requirement". It then passes the
 * Response to populateReleaseFolderEntity, which picks the field list and feeds each entry to
 * setField. Only id, name, target-rel and parent-id are copied, and every other field in the reply
 * is dropped. The constructor must run before any call because it is the only place the static
 * containers are set.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.Requirement;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.utils.CreateEntityContainer;
import com.melvivik.qa.alm.utils.ReadEntityContainer;
import com.melvivik.qa.alm.utils.UpdateEntityContainer;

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

public class RequirementHelper 
{
	private static Logger logger = LoggerFactory.getLogger(RequirementHelper.class);
	
	private static final String entityType = "requirement";
	
	private static CreateEntityContainer createContainer;
	
	private static ReadEntityContainer readEntityContainer;
	
	/**
	 * Static like the other containers, so each new RequirementHelper replaces all three for every
	 * instance.
	 */
	private static UpdateEntityContainer updateEntityContainer;
	
	
    public RequirementHelper()
    {
    	createContainer  = new CreateEntityContainer(false);
    	readEntityContainer  = new ReadEntityContainer(false);
    	updateEntityContainer  = new UpdateEntityContainer(false);
    }    
    
    /**
     * Returns a new Requirement built from the create reply, so the id comes from the reply rather
     * than the argument.
     */
    public Requirement createRequirementEntity(Requirement requirement) throws Exception
    {
    	logger.info("Entering : createRunEntity ");
    	Response response = createContainer.createEntity(requirement.getBodyPayload(),entityType);
    	logger.info("Exiting : createRunEntity ");
    	
    	return populateReleaseFolderEntity(response);
    	
    }
    

    

    /**
     * Only the first entity of a list reply is mapped and extra matches are ignored. An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public Requirement readRequirementEntity(Requirement requirement) throws Exception
    {
    	logger.info("Entering : createRunEntity ");
    	Response response = readEntityContainer.readEntity(requirement.getQueryString(), entityType);
    	logger.info("Exiting : createRunEntity ");
    	
    	return populateReleaseFolderEntity(response);
    	
    }
    
    /**
     * The id is passed separately from the payload, so the argument must already carry the id of
     * the entity to update. The returned Requirement reflects the reply, not the argument.
     */
    public Requirement updateRequirementEntity(Requirement requirement) throws Exception
    {
    	logger.info("Entering : createRunEntity ");
    	Response response = updateEntityContainer.updateEntity(requirement.getBodyPayload(), requirement.getId(), entityType);
    	logger.info("Exiting : createRunEntity ");
    	
    	return populateReleaseFolderEntity(response);
    	
    }
    
    /**
     * Uses the first element of the entities array when that key is present, and otherwise the
     * top-level Fields array of a single-entity reply. With neither key, the loop throws
     * NullPointerException.
     */
    private Requirement populateReleaseFolderEntity(Response response) throws ParseException
    {
    	logger.info("Entering : populateReleaseFolderEntity ");
    	Requirement requirement = new Requirement();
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
    	

    	for(Object e:jsonFieldArray)
    	{
    		JSONObject jsonObject = (JSONObject) e;
    		setField(jsonObject,requirement);
    	}    	
    	logger.info("Exiting : populateReleaseFolderEntity ");
    	return requirement;
    }
    
    /**
     * Reads the first entry of the field's values array. An empty array throws
     * IndexOutOfBoundsException, and a field with no Name throws NullPointerException at the
     * switch.
     */
    private void setField(JSONObject jsonObject, Requirement requirement)
    {
    	String entityFieldName = (String) jsonObject.get("Name");
    	switch(entityFieldName)
    	{
    		case "id" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				requirement.setId(Integer.parseInt(value));
    				break;
    			}
    		case "name" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				requirement.setName(value);
    				break;
    			}    		
    		case "target-rel" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				// Skipping null or empty text leaves target_rel at its default when no release
    				// is set, where parseInt would throw NumberFormatException. The id and
    				// parent-id cases have no such guard.
    				if(value != null && !value.isEmpty())
    				{
    					requirement.setTarget_rel(Integer.parseInt(value));
    				}
    				break;
    			}
    		case "parent-id" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				requirement.setParent_id(Integer.parseInt(value));
    				break;
    			}
    		default :
    			{
    				break;
    			}
    	}
    }

   
}
