/*
 * Fetches identity and course data for test users by calling HTTP services directly with the
 * Jersey client and parsing the replies with Jackson or org.json. A Berlin basic login (an email
 * and password form post) is the root step. It yields the IDM auth token and the identity id that
 * other methods put into X-Authorization headers or URL routes. Most methods log in again on every
 * call, and the class holds no state beyond the logger. Failures are handled unevenly: some
 * methods throw, some return an empty string, and the private helpers return null.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.dataobjects.CourseObject;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.deserializedobjects.BerlinLoginDataObject;
import com.melvivik.qa.apex.deserializedobjects.WindMillTokenSingleCollectionObject;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasicServicesHelper {

	private final static Logger logger = LoggerFactory.getLogger(BasicServicesHelper.class);

	/**
	 * Throws only when the login helper returns null, which covers a non-200 reply and any
	 * exception during the request or parsing.
	 */
	public String getIDMAccessToken (EnvironmentType envType, String username, String password) 
			throws Exception 
	{
		logger.debug("Attempting to retrieve IDM access token for user " + username);
		BerlinLoginDataObject o = getBerlinLoginDataObject(envType, username, password);

		if (o == null) {
			throw new Exception("Unable to retrieve IDM access Token for username " + username);
		}

		return o.getData().getAuthToken();
	}

	/**
	 * Performs its own full login, separate from getIDMAccessToken, and returns the identityId
	 * field of the login data.
	 */
	public String getBerlinUserId (EnvironmentType envType, String username, String password) 
			throws Exception
	{
		logger.debug("Retrieving Berlin User Identity Id for user " + username);
		BerlinLoginDataObject o = getBerlinLoginDataObject(envType, username, password);

		if (o == null) {
			throw new Exception("Unable to retrieve Berlin User ID for username " + username);
		}

		String id = o.getData().getIdentityId();
		
		logger.debug("Found Berlin User Identity Id for user " + username + " of " + id);
		
		return id;
	}

	/**
	 * Has no null check: when the identity lookup fails, getMyCourseUserIdentityObject returns
	 * null and this chain throws NullPointerException to the caller.
	 */
	public String getWindmillToken (EnvironmentType envType, String username, String password)
	{
		return getMyCourseUserIdentityObject(envType, username, password).getWindMillToken().getAuthnToken();
	}

	/**
	 * Reads me.id from the /me endpoint of the MApi base URL after a fresh login. Every failure,
	 * from the login through JSON parsing, is logged at debug level and turned into an empty
	 * string.
	 */
	public String getUserId(EnvironmentType envType, String username, String password)
	{
		logger.debug("Retrieving Real Ed User Id for " + username);
		
		try {

			Client myClient = Client.create();

			ClientRequest req = ClientRequest.create()
					.type(MediaType.APPLICATION_JSON)
					.header("X-Authorization", "Access_Token access_token=" + getIDMAccessToken(envType, username, password))
					.build(UriBuilder.fromUri(getUrlFactory(envType).getMApiBaseUrl() + "/me").build(), "GET");

			ClientResponse resp = myClient.handle(req);

			if (resp.getStatus() != 200)
			{
				resp.close();
				return "";
			}

			JSONObject meJson = new JSONObject(resp.getEntity(String.class));
			JSONObject meObject = meJson.getJSONObject("me");

			String id = meObject.getString("id");
			
			logger.debug("Found Real Ed User Id for " + username + " of " + id);
			
			return id;
		}
		catch (Exception e) {
			logger.debug("WARNING: Unable to find Real Ed User Id for " + username + " exception was received of " + e.getMessage() + " will return an empty string instead");
			return "";
		}

	}

	/**
	 * Searches courses[i].links[j].course for the first entry whose title equals courseName
	 * exactly, case included, and returns its id. With courses
	 * [{links:[{course:{title:Math,id:7}}]}] and courseName Math the result is 7; a name with no
	 * match gives an empty string.
	 */
	public String getCourseId (EnvironmentType envType, String username, String password, String courseName)
	{
		try {
			Client myClient = Client.create();

			ClientRequest req = ClientRequest.create()
					.type(MediaType.APPLICATION_JSON)
					.header("X-Authorization", "Access_Token access_token=" + getIDMAccessToken(envType, username, password))
					.build(UriBuilder.fromUri(getUrlFactory(envType).getPhApiBaseUrl() + "/me/courses?expand=course").build(), "GET");

			ClientResponse resp = myClient.handle(req);

			if (resp.getStatus() != 200) {
				resp.close();
				// The catch below takes this exception, so a non-200 reply also ends as an empty
				// string rather than reaching the caller.
				throw new Exception("Unable to retrieve course Id for coursename " + courseName + " instead receiving request status of " + resp.getStatus());
			}

			JSONArray courseArray = new JSONObject(resp.getEntity(String.class)).getJSONArray("courses");

			for (int i = 0; i < courseArray.length(); i++)
			{
				JSONArray courseLinkArray = courseArray.getJSONObject(i).getJSONArray("links");

				for (int j=0; j < courseLinkArray.length(); j++) {
					JSONObject courseObject = courseLinkArray.getJSONObject(j).getJSONObject("course");

					String tempCourseTitle = courseObject.getString("title");

					if (tempCourseTitle.equals(courseName))
					{
						return courseObject.getString("id");
					}
				}
			}

			return "";

		}
		catch (Exception e) {
			return "";
		}


	}

	public String getCourseId(EnvironmentType envType, UserObject user, CourseObject course)
	{
		return getCourseId(envType, user, course.getCourseName());
	}

	/**
	 * Same search as the credential overload, but it takes the authorization header from the
	 * user's stored IDM token instead of logging in.
	 */
	public String getCourseId (EnvironmentType envType, UserObject user, String courseName)
	{
		try {
			Client myClient = Client.create();

			ClientRequest req = ClientRequest.create()
					.type(MediaType.APPLICATION_JSON)
					.header("X-Authorization", user.getIDMAccessToken().getAccessTokenHeaderString())
					.build(UriBuilder.fromUri(getUrlFactory(envType).getPhApiBaseUrl() + "/me/courses?expand=course").build(), "GET");

			ClientResponse resp = myClient.handle(req);

			if (resp.getStatus() != 200) {
				resp.close();
				throw new Exception("Unable to retrieve course Id for coursename " + courseName + " instead receiving request status of " + resp.getStatus());
			}

			JSONArray courseArray = new JSONObject(resp.getEntity(String.class)).getJSONArray("courses");

			for (int i = 0; i < courseArray.length(); i++)
			{
				JSONArray courseLinkArray = courseArray.getJSONObject(i).getJSONArray("links");

				for (int j=0; j < courseLinkArray.length(); j++) {
					JSONObject courseObject = courseLinkArray.getJSONObject(j).getJSONObject("course");

					String tempCourseTitle = courseObject.getString("title");

					if (tempCourseTitle.equals(courseName))
					{
						return courseObject.getString("id");
					}
				}
			}

			return "";

		}
		catch (Exception e) {
			return "";
		}


	}

	/**
	 * Posts the email and password form to the Berlin basic-login route and maps the JSON reply
	 * onto BerlinLoginDataObject. A non-200 status closes the response and gives null, as does any
	 * exception.
	 */
	private BerlinLoginDataObject getBerlinLoginDataObject(EnvironmentType envType, String username, String password) {

		try {
			Client myClient = Client.create();
			WebResource resource = myClient.resource(getUrlFactory(envType).getBerlinLoginApiBaseUrl() + "/service/identity/login/basic");
			MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
			formData.add("email", username);
			formData.add("password", password);

			ClientResponse resp = resource.type(MediaType.APPLICATION_FORM_URLENCODED)
					.post(ClientResponse.class, formData);

			if (resp.getStatus() != 200) { resp.close(); return null; }

			String outputJson = resp.getEntity(String.class);

			ObjectMapper mapper = new ObjectMapper();
			BerlinLoginDataObject o = mapper.readValue(outputJson, BerlinLoginDataObject.class);

			return o;

		}
		catch (Exception e) { return null; }

	}

	/**
	 * Needs two extra logins, one for the IDM token and one for the Berlin identity id, each
	 * through a new helper instance, before the GET to the user-identity assertion route. Any
	 * failure, a thrown login error included, yields null.
	 */
	private WindMillTokenSingleCollectionObject getMyCourseUserIdentityObject(EnvironmentType envType, String username, String password) {

		try {

			Client myClient = Client.create();

			String idmToken = new BasicServicesHelper().getIDMAccessToken(envType, username, password);
			String berlinUserId = new BasicServicesHelper().getBerlinUserId(envType, username, password);

			String route = "/service/identity/token/assertion/userIdentity/" + berlinUserId;

			ClientRequest req = ClientRequest.create()
					.type(MediaType.APPLICATION_JSON)
					.header("X-Authorization", "Access_Token access_token=" + idmToken)
					.build(UriBuilder.fromUri(getUrlFactory(envType).getMyCourseApiBaseUrl() + route).build(), "GET");

			ClientResponse resp = myClient.handle(req);

			if (resp.getStatus() != 200) { resp.close(); return null; }

			String outputJson = resp.getEntity(String.class);

			ObjectMapper mapper = new ObjectMapper();

			WindMillTokenSingleCollectionObject o = mapper.readValue(outputJson, WindMillTokenSingleCollectionObject.class);

			return o;

		} catch (Exception e) { return null; }

	}

	/**
	 * Builds a new factory on every call, so the helper keeps no environment state between calls.
	 */
	private UrlFactory getUrlFactory(EnvironmentType envType) {
		return new UrlFactory(envType);
	}

}
