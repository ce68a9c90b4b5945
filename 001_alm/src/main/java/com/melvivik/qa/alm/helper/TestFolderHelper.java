/*
 * Finds and creates test folders, including whole folder paths, through static create and read
 * containers, and turns each reply into a new TestFolder. Single-level calls send a query string
 * or body payload with the type "test-folder" and map the reply through populateTestEntity and
 * setField, which keep only id, name and parent-id. The path methods split a slash-separated path
 * and walk it one level at a time, using each found folder's id as the parent of the next lookup.
 * The create-if-absent methods count matches first and return null on more than one. The
 * constructor must run first, since it alone sets the containers.
 */
package com.melvivik.qa.alm.helper;

import com.melvivik.qa.alm.datastructures.TestFolder;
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

/**
 * @description This class is used to convert the string response to an object
 * AKA serialialaize response to object representation
 *
 */

public class TestFolderHelper 
{
	 private static Logger logger = LoggerFactory.getLogger(TestFolderHelper.class);
	 
	private static final String entityType = "test-folder";
	
	private static CreateEntityContainer createContainer;
	
	private static ReadEntityContainer readEntityContainer;

	/**
	 * Holds whatever was last passed to setTestFolder. Several methods declare locals of the same
	 * name that shadow it.
	 */
	private TestFolder testFolder;

	
    public TestFolderHelper() {
    	createContainer  = new CreateEntityContainer(false);
    	readEntityContainer  = new ReadEntityContainer(false);
		}
    
    /**
     * With 0 matches it creates the folder from its body payload. With 1 match it returns the
     * folder from the read reply without an extra request. With 2 or more it logs an error and
     * returns null.
     */
    public TestFolder createTestFolderIfNotPresent(TestFolder test) throws Exception
    {
    	logger.info("Entering : createTestFolderEntityIfNotPresent ");
    	Response resp = readEntityContainer.readEntity(test.getQueryString() 
    																			, entityType);
    	long totalResult = getTotalResult(resp);
    	
    	if(totalResult==0)
    	{
    		TestFolder testFolder = null;
    		logger.info("Test Folder not present creating it");
    		Response response = createContainer.createEntity(test.getBodyPayload(), entityType);
    		testFolder = populateTestEntity(response);
    		return testFolder;
    	}
    	else if(totalResult == 1)
    	{
    		return populateTestEntity(resp);
    	}
    	else
    	{
    		logger.error("More than one Test Folder Entity Were Returned");
    		logger.info("Exiting : createTestFolderEntityIfNotPresent ");
    		return null;
    	}
    }
    
    /**
     * This API takes the rootId tree and the relative path to create the entire path
     * @param rootId
     * @param relativePath
     * @return
     * @throws Exception
     */
    public TestFolder createTestFolderIfNotPresent(int rootId, String relativePath) throws Exception
    {
    	logger.info("Entering : readReleaseFolderEntity(int,String) ");

		// split drops trailing empty segments, but a leading slash keeps an empty first name, so
		// "/A/B" becomes ["", "A", "B"].
		List<String> relativePathList = new ArrayList<String>(Arrays.asList(relativePath.split("/"))); 
		TestFolder testFolder = new TestFolder();
		testFolder.setParent_id(rootId);
		// Example with rootId 5 and "A/B": A is found or created under 5, say with id 9, then B is
		// found or created under 9 and returned.
		for(int i = 0; i < relativePathList.size(); i++)
		{
			testFolder.setName(relativePathList.get(i));
			// Each pass after the first reuses the object returned by the previous level, so its
			// id is overwritten here before the lookup.
			testFolder.setId(Integer.MIN_VALUE);

			// A null return on duplicate matches ends the walk and is returned to the caller.
			testFolder = createTestFolderIfNotPresent(testFolder);
			if(testFolder == null)
			{
				return null;
			}
			if(i!=relativePathList.size()-1) //Unless at the last position, the next folder goes under this one
			{
				testFolder.setParent_id(testFolder.getId());
			}
		}
		// Returns the deepest folder as mapped from the last reply.
		return testFolder;
    }

    

    public TestFolder readTestFolderEntity(TestFolder testFolder) throws Exception
    {
    	logger.info("Entering : readTestFolderEntity ");
    	Response response = readEntityContainer.readEntity(testFolder.getQueryString(),entityType);
    	logger.info("Exiting : readTestFolderEntity ");
    	
    	return populateTestEntity(response);
    	
    }
    
    /**
     * Walks from the top level: the first segment is looked up with parent 0 and each later one
     * with the previous result's id as parent. Nothing is created, so a level whose reply has an
     * empty entities array makes populateTestEntity throw IndexOutOfBoundsException.
     */
    public TestFolder readTestFolderEntity(String absolutePath) throws Exception{
    	logger.info("Entering : readReleaseFolderEntity(String) ");

		List<String> absolutePathList = new ArrayList<String>(Arrays.asList(absolutePath.split("/"))); 
		TestFolder testFolder = new TestFolder();
		for(int i = 0; i < absolutePathList.size(); i++)
		{
			// Copies the previous level's id into parent_id before the id is overwritten. On the
			// first pass that value is then replaced by 0.
			testFolder.setParent_id(testFolder.getId());
			testFolder.setId(Integer.MIN_VALUE);
			if(i == 0)
			{
				testFolder.setParent_id(0);
			}
			testFolder.setName(absolutePathList.get(i));
			testFolder = readTestFolderEntity(testFolder);
		}
		return testFolder;
    }

    /**
     * Resolves pwd to its folder and sets that folder's id as parent_id on the passed TestFolder,
     * which changes the caller's object. It then reads the first child matching the query.
     */
    public TestFolder readTestFolderEntityFromPath(String pwd, TestFolder testFolder) throws Exception
    {
    	logger.info("Entering : readTestFolderEntityFromPath ");
    	TestFolder parentTestFolder = readTestFolderFromPath(pwd);
    	testFolder.setParent_id(parentTestFolder.getId());
    	
    	Response response = readEntityContainer.readEntity(testFolder.getQueryString(),entityType);
    	
    	
    	logger.info("Exiting : readTestFolderEntityFromPath ");
    	return populateTestEntity(response);
    }
    
    /**
     * Has the same three outcomes as createTestFolderIfNotPresent(TestFolder), but the parent
     * comes from pwd, which must already exist, and the argument's parent_id is overwritten.
     */
    public TestFolder createTestFolderEntityIfNotPresent(String pwd, TestFolder testFolder) throws Exception
    {
    	logger.info("Entering : createTestFolderEntityIfNotPresent ");
    	TestFolder parentTestFolder = readTestFolderFromPath(pwd);
    	testFolder.setParent_id(parentTestFolder.getId());
    	Response resp = readEntityContainer.readEntity(testFolder.getQueryString() 
    																			, entityType);
    	long totalResult = getTotalResult(resp);
    	
    	if(totalResult==0)
    	{
    		TestFolder testF = null;
    		logger.info("Test Folder not present creating it");
    		Response response = createContainer.createEntity(testFolder.getBodyPayload(), entityType);
    		testF = populateTestEntity(response);
    		return testF;
    	}
    	else if(totalResult == 1)
    	{
    		return populateTestEntity(resp);
    	}
    	else
    	{
    		logger.error("More than one Test Folder Entity Were Returned");
    		logger.info("Exiting : createTestFolderEntityIfNotPresent ");
    		return null;
    	}
    }
    
    private long getTotalResult(Response response) throws ParseException
    {
    	logger.info("Entering : getTotalResult ");
    	JSONParser parser = new JSONParser();
    	JSONObject json = (JSONObject) parser.parse(response.getBody().toString());
    	
    	logger.info("Exiting : getTotalResult ");
    	return (long) json.get("TotalResults");
    }
    
    /**
     * The first segment is read under parent 0 and each later segment under the folder just found,
     * so "A/B" returns B inside top-level A. No folder is created.
     */
    public TestFolder readTestFolderFromPath(String pwd) throws Exception
    {
    	logger.info("Entering : readTestFolderFromPath ");
    	String[] folders = pwd.split("/");
    	TestFolder folder = new TestFolder(folders[0],0);
    	folder = readTestFolderEntity(folder);
    	
    	for(int i = 1; i < folders.length;i++)
    	{
    		folder.setName(folders[i]);
    		// The current id must be copied into parent_id before it is replaced by
    		// Integer.MIN_VALUE, otherwise the next query would lose the parent.
    		folder.setParent_id(folder.getId());
    		folder.setId(Integer.MIN_VALUE);
    		
    		folder = readTestFolderEntity(folder);
    	}
    	
    	logger.info("Exiting : readTestFolderFromPath ");
    	return folder;
    }
    
    /**
     * Maps the first entity of a list reply, or the top-level Fields of a single-entity reply. An
     * empty entities array throws IndexOutOfBoundsException, and a reply with neither key throws
     * NullPointerException.
     */
    private TestFolder populateTestEntity(Response response) throws ParseException
    {
    	logger.info("Entering : populateTestEntity ");
    	TestFolder testFolder = new TestFolder();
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
    		setField(jsonObject,testFolder);
    	}    	
    	logger.info("Exiting : populateTestEntity ");
    	return testFolder;
    }
    
    /**
     * Copies values[0].value for id, name and parent-id, and drops other field names. The id and
     * parent-id cases throw NumberFormatException on non-numeric text.
     */
    private void setField(JSONObject jsonObject, TestFolder testFolder)
    {
    	String entityFieldName = (String) jsonObject.get("Name");
    	switch(entityFieldName)
    	{
    		case "id" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				testFolder.setId(Integer.valueOf(value));
    				break;
    			}
    		case "name" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				testFolder.setName(value);
    				break;
    			}    		
    		case "parent-id" :
    			{
    				JSONArray valuesArray = (JSONArray) jsonObject.get("values");
    				JSONObject valueObject = (JSONObject) valuesArray.get(0);
    				String value = (String) valueObject.get("value");
    				testFolder.setParent_id(Integer.valueOf(value));
    				break;
    			}
    		default :
    			{
    				break;
    			}
    	}
    }

	/**
	 * @return the testFolder
	 */
	public TestFolder getTestFolder() {
		// Returns null until setTestFolder is called.
		return testFolder;
	}

	/**
	 * @param testFolder the testFolder to set
	 */
	public void setTestFolder(TestFolder testFolder) {
		this.testFolder = testFolder;
	}


   
}
