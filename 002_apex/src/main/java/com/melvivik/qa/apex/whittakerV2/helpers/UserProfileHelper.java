/*
 * Looks up, reads and deletes user profiles on the user profile service, identified by email
 * address. Id resolution goes through findUserInUserProfileCollection: it POSTs to the find route
 * and scans the returned array for an exact email match, and getUserId reduces that match to its
 * id. deleteUser and getAUserByEmail then put that id into a path route, so each of them makes two
 * requests. Every failure is rethrown as a plain Exception that carries the earlier message inside
 * its own.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.UserProfileResultObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserProfileHelper
{
	private static final Logger logger = LoggerFactory.getLogger(UserProfileHelper.class);	
	private UrlFactory urlFactory;
	private EnvironmentType envType;
	/**
	 * The {id} tokens are filled in with String.replace, which replaces every occurrence in the
	 * route.
	 */
	private String TOKENIZED_POST_FIND_ROUTE = "/userprofiles/find";
	private String TOKENIZED_DELETE_USER_ROUTE = "/userprofiles/{id}";
	private String TOKENIZED_GET_USER_ROUTE = "/userprofiles/{id}";
	
	/**
	 * Without an argument, the helper targets Staging.
	 */
	public UserProfileHelper()
	{
		this.envType = EnvironmentType.Staging;
		this.urlFactory = new UrlFactory(envType);
	}
	
	public UserProfileHelper(EnvironmentType envType)
	{
		this.envType = envType;
		this.urlFactory = new UrlFactory(envType);
	}
	
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest()
	{
		return new SimpleRestRequestBuilder.ExpressionBuilder();
	}
		
	/**
	 * Any failure, including "user not found", is rewrapped here, so the caller gets a message
	 * with another layer added around the original.
	 */
	public String getUserId(String email) throws Exception
	{
		try 
		{
			UserProfileResultObject user = findUserInUserProfileCollection(email);
            return user.getId();
		}
		catch (Exception exception)
		{
			Exception ex = new Exception("Unexpected Exception occured while trying to retrieve the user id of the user with email "+email+" Exception was: "+exception.getMessage());
			throw ex;
		}
	
	}
	
	
	public UserProfileResultObject findUserInUserProfileCollection(String email) throws Exception
	{
		logger.debug("Attempting to find the user with email " +email+ "\n");
		
		String domain = this.urlFactory.getUserProfileBaseUrl();
		String url = domain+TOKENIZED_POST_FIND_ROUTE;
		try
		{
			// The body is the literal "{}", so the service gets no filter, and all matching
			// happens here on the returned array.
			UserProfileResultObject[] profile = this.createRequest()
			.ofType()
			.post()
			.andFullUrl(url)
			.andNoAccessToken()
			.and()
			.withRequestBody("{}")
			.executeAndReturnObject(UserProfileResultObject[].class);
			
			for (final UserProfileResultObject userObject : profile) 
			{
				// The null check skips profiles that have no email. equals is exact and
				// case-sensitive, and when several profiles share an email, the first one in the
				// array is returned.
				if ((userObject.getEmail() != null) && (userObject.getEmail().equals(email)))
				{
					logger.debug("User found with email...: " +userObject.getEmail());
					return userObject;
				}
			}
			// This is thrown inside the try, so the catch below wraps it again; via getUserId, the
			// caller sees it nested two levels deep.
			Exception exception = new Exception("Unable to determine user with email "+email);
			throw exception;
		}
		catch (Exception exception) 
		{			
			Exception ex = new Exception("Unexpected Exception occured performing the action "+this.getClass() +" Exception was: "+exception.getMessage());
			throw ex;
		}
	}
	
	public void deleteUser(String email) throws Exception
	{
		logger.debug("Attempting to delete the user with email " +email+ "\n");
		
		String domain = this.urlFactory.getUserProfileBaseUrl();
		// This call sits outside the try, so a lookup failure skips this method's wrapping, and no
		// DELETE is sent.
		String userIdToBeDeleted = getUserId(email);
		String url = domain+TOKENIZED_DELETE_USER_ROUTE.replace("{id}", userIdToBeDeleted);
		
		try 
		{
			SimpleRestRequestContext returnedContext = this.createRequest()
			.ofType()
			.delete()
			.andFullUrl(url)
			.andNoAccessToken()
			.executeAndReturnContext();
			
			// Only status 200 counts as success, so any other 2xx status is treated as a failure
			// and wrapped by the catch.
			if (returnedContext.getActualReturnedStatus() != 200)
			{
				throw new Exception("Request to route " + url + " did not generate expected 200 status instead was " + returnedContext.getActualReturnedStatus() + ".  Response Received was: "+ returnedContext.getActualReturnedResponse());
		    }
		}
		catch (Exception exception) 
		{
			Exception ex = new Exception("Unexpected Exception occured performing the action "+this.getClass() +" Exception was: "+exception.getMessage());
			throw ex;
		}
	}
	
	public UserProfileResultObject getAUserByEmail(String email) throws Exception 
	{
		logger.debug("Attempting to find a user with email " +email+ "\n");
		
		String domain = this.urlFactory.getUserProfileBaseUrl();
		// The id lookup is a separate request, so two calls are made per read: the find POST, then
		// the GET by id.
		String idOfUserToBeSearched = getUserId(email);
		String url = domain+TOKENIZED_GET_USER_ROUTE.replace("{id}", idOfUserToBeSearched);
		
		try 
		{
			SimpleRestRequestContext returnedContext = this.createRequest()
			.ofType()
			.get()
			.andFullUrl(url)
			.andNoAccessToken()
			.executeAndReturnContext();
			
			if (returnedContext.getActualReturnedStatus() != 200)
			{
				throw new Exception("Request to route " + url + " did not generate expected 200 status instead was " + returnedContext.getActualReturnedStatus() + ".  Response Received was: "+ returnedContext.getActualReturnedResponse());
		    }
			return returnedContext.getResponseAsDeserializedObject(UserProfileResultObject.class);
		}
		catch (Exception exception) 
		{
			Exception ex = new Exception("Unexpected Exception occured performing the action "+this.getClass() +" Exception was: "+exception.getMessage());
			throw ex;
		}
	}
}
