/*
 * Reads a user's own 'me' record from the Whittaker service and extracts values from its first
 * enrollment. getWhittakerMeInfoForUser does the GET with that user's IDM token, requires status
 * 200 and maps the body with Jackson. Both enrollment getters call it, so each one makes its own
 * request. Only the environment is stored, so one instance can serve any number of users.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.deserializedobjects.WhittakerMeInfoObject;
import com.melvivik.qa.apex.deserializedobjects.WhittakerMeMessageObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerlinUserHelper {

	private static final Logger logger = LoggerFactory.getLogger(BerlinUserHelper.class);
	private EnvironmentType envType;
	
	public BerlinUserHelper(EnvironmentType envType) {
		this.envType = envType;
	}
	
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest()
	{
		return new SimpleRestRequestBuilder.ExpressionBuilder();
				
	}

	/**
	 * 'First' means index 0 of the returned enrollment array. A null or empty array yields ""
	 * instead of an exception.
	 */
	public String getFirstEnrollmentIdForUser(UserObject user) throws JsonParseException, JsonMappingException, IOException, Exception {
		WhittakerMeInfoObject info = getWhittakerMeInfoForUser(user);
		String enrollmentId;
		if (info.getEnrollments() == null || info.getEnrollments().length == 0)
			enrollmentId = "";
		else
			enrollmentId = info.getEnrollments()[0].getId();
			
		return enrollmentId;
			
	}
	
	/**
	 * Picks the same enrollment as getFirstEnrollmentIdForUser but returns that enrollment's
	 * institution role id.
	 */
	public String getInstitutionRoleIdForFirstEnrollment(UserObject user) throws JsonParseException, JsonMappingException, IOException, Exception {
		WhittakerMeInfoObject info = getWhittakerMeInfoForUser(user);
		String roleId;
		if (info.getEnrollments() == null || info.getEnrollments().length == 0)
			roleId = "";
		else
			roleId = info.getEnrollments()[0].getInstitutionRoleId();
			
		return roleId;
	}
		
	
	
	public WhittakerMeInfoObject getWhittakerMeInfoForUser(UserObject user) throws Exception {
		logger.debug("Retrieving the whittaker 'me' information for user " + user.getUsername());
		String url = new UrlFactory(this.envType).getWhittakerBaseUrl() + "/me";
		
		SimpleRestRequestContext result = 
				createRequest()
					.ofType().get()
					.andFullUrl(url)
					.andAccessToken(user.getIDMAccessToken())
					.executeAndReturnContext();
		// Only 200 counts as success. Any other status, 201 included, throws with the URL and the
		// raw response in the message.
		if (result.getActualReturnedStatus() != 200) {
			throw new Exception("Attempt to retrieve whittaker 'me' information for user " + user.getUsername()
			     + " failed.  Request used url " + url + " and returned a status of " 
			     + result.getActualReturnedStatus() + " instead of expected status of 200"
			     + "response returned was " + result.getActualReturnedResponse());
		}
		
		// The body is mapped to the message wrapper, and only its data part is returned.
		ObjectMapper mapper = new ObjectMapper();
		
		WhittakerMeMessageObject me = 
		  mapper.readValue(
				  result.getActualReturnedResponse(),
				  WhittakerMeMessageObject.class);
		
		return me.getData();
		
	}
	
}
