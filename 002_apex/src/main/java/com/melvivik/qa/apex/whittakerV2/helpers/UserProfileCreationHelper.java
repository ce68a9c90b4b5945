/*
 * Creates user profiles on the user profile service for tests by POSTing a JSON body to the create
 * route and turning the response into a UserProfileResultObject. The body is either the randomly
 * filled UserProfileFieldsRandomGenerator held by this helper, or a UserProfile put together by
 * the fluent builders. The builders are chained location first, then education and employment that
 * each embed their own location, then the profile that takes all three. The environment is fixed
 * to Staging, and every request is sent without an access token.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.helpers.UrlFactory;
import com.melvivik.qa.apex.whittakerV2.builders.EducationObjectBuilder;
import com.melvivik.qa.apex.whittakerV2.builders.EmploymentObjectBuilder;
import com.melvivik.qa.apex.whittakerV2.builders.LocationObjectBuilder;
import com.melvivik.qa.apex.whittakerV2.builders.UserProfileBuilder;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.UserProfileResultObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EducationTopLevelObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.EmploymentSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.LocationSingleObject;
import com.melvivik.qa.apex.whittakerV2.serializedobjects.UserProfile;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import java.util.Arrays;
import java.util.List;

public class UserProfileCreationHelper
{
	/**
	 * Built once when the helper is constructed, so every no-argument createNewUserProfile call on
	 * the same helper posts the same random values; a new helper instance is needed to get a fresh
	 * random profile.
	 */
	UserProfileFieldsRandomGenerator randomUserProfile = new UserProfileFieldsRandomGenerator();
	
	/**
	 * The route to create a user.  This combines with the base URL in the UrlFactory class
	 */
	private String USER_PROFILE_CREATE_ROUTE = "/userprofiles";
	
	/**
	 * Returns a new request builder on each call, so separate requests never share builder state.
	 */
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest()
	{
		return new SimpleRestRequestBuilder.ExpressionBuilder();
	}
	
	public UserProfileBuilder.IBuilderPostAsUser createUserProfile()
	{
		return new UserProfileBuilder.UserExpressionBuilder();
	}
	
	public LocationObjectBuilder.IBuilderPostStart createLocation()
	{
		return new LocationObjectBuilder.ExpressionBuilder();
	}
	public EducationObjectBuilder.IBuilderPostStart createEducation()
	{
		return new EducationObjectBuilder.ExpressionBuilder();
	}
	
	public EmploymentObjectBuilder.IBuilderPostStart createEmploymentObject()
	{
		return new EmploymentObjectBuilder.ExpressionBuilder();
	}
	
	private EnvironmentType envType = EnvironmentType.Staging;
	/**
	 * Field initializers run in the order they are written, so envType must stay declared above
	 * this line; if it were moved below, UrlFactory would be constructed with null instead of
	 * Staging.
	 */
	private UrlFactory urlFactory = new UrlFactory(envType);
	/**
	 * Overwritten at the start of each createNewUserProfile call, so it only ever holds the base
	 * URL used by the most recent request.
	 */
	private String domain;
	
	/**
	 * The generator object itself is passed as the body because it extends UserProfile. The
	 * response body is deserialized straight into the result type.
	 */
	public UserProfileResultObject createNewUserProfile() throws Exception 
	{
		domain = this.urlFactory.getUserProfileBaseUrl();
		String url = domain+USER_PROFILE_CREATE_ROUTE;	
		
		SimpleRestRequestContext returnedContext = this.createRequest()
		.ofType()
		.post()
		.andFullUrl(url)
		.andNoAccessToken()
		.and()
		.withRequestBodyFromObject(randomUserProfile)
		.executeAndReturnContext();
		
		UserProfileResultObject newUserProfile = returnedContext
		.getResponseAsDeserializedObject(UserProfileResultObject.class);
				
		return newUserProfile;	
	}
	
	/**
	 * Sends the same POST as the no-argument version. Only the first name, last name and primary
	 * email come from the caller; the rest of the body comes from the fixed values in
	 * createNewUserProfileWithUserBuilder.
	 */
	public UserProfileResultObject createNewUserProfile(String firstName, String lastName, String primaryEmail) throws Exception 
	{
		domain = this.urlFactory.getUserProfileBaseUrl();
		String url = domain+USER_PROFILE_CREATE_ROUTE;
		UserProfile userObjectSerialized = this.createNewUserProfileWithUserBuilder(firstName, lastName, primaryEmail);
		
		SimpleRestRequestContext returnedContext = this.createRequest()
		.ofType()
		.post()
		.andFullUrl(url)
		.andNoAccessToken()
		.and()
		.withRequestBodyFromObject(userObjectSerialized)
		.executeAndReturnContext();
		
		UserProfileResultObject newUserProfile = returnedContext
		.getResponseAsDeserializedObject(UserProfileResultObject.class);	
		
		return newUserProfile;	
	}
		
	/**
	 * Each argument feeds exactly one builder step, and the values go to the builder unchanged.
	 */
	public LocationSingleObject createLocationObject(String type , String addressOne , String addressTwo , String city , String state , String country , String postalCode)
	{
		LocationSingleObject location = this.createLocation()
				.withType(type)
				.and()
				.withAddressOne(addressOne)
				.and()
				.withAddressTwo(addressTwo)
				.and()
				.withCity(city)
				.and()
				.withState(state)
				.and()
				.withCountry(country)
				.and()
				.withPostalCode(postalCode)
				.getObject();
		
		return location;
	}
	
	public EducationTopLevelObject createEducationObject(String institutionName, String startDate, String endDate)
	{
		// Each call builds its own location object, so the education entry never shares an
		// instance with the employment entry or with the profile's own location.
		LocationSingleObject locationObj = this.createLocationObject("home", "123 Main St.", "Apt.#1", "Denver", "CO", "USA", "111111");
		List<String> courses = Arrays.asList("course1","course2");
		// Only the institution and the two dates come from the caller. The courses, the
		// concentration pair and the year in program are always the same literals.
		EducationTopLevelObject education = this.createEducation().withInstitution(institutionName)
		.and()
		.withStartDate(startDate)
		.and()
		.withEndDate(endDate)
		.and()
		.withCourses(courses)
		.and()
		.withConcentrationsAs("hacking", "13375fgf4545")
		.and()
		.withLocation(locationObj)
		.and()
		.withYearInProgram("1st year")
		.getEducationObject();
		
		return education;				
	}
	
	public EmploymentSingleObject createEmployment(String jobTitle, String company, String startDate, String endDate)
	{
		LocationSingleObject locationObj = this.createLocationObject("home", "123 Main St.", "Apt.#1", "Denver", "CO", "USA", "111111");
		EmploymentSingleObject employment = this.createEmploymentObject().withJobTitle(jobTitle)
		.and()
		.withCompany(company)
		.and()
		.withStartDate(startDate)
		.and()
		.withEndDate(endDate)
		.and()
		.withLocation(locationObj)
		.getEmploymentObject();
		
		return employment;		
	}
	
	public UserProfile createNewUserProfileWithUserBuilder(String firstName, String lastName, String primaryEmail) throws Exception 
	{            
		LocationSingleObject locationObj = this.createLocationObject("home", "123 Main St.", "Apt.#1", "Denver", "CO", "USA", "111111");
		// Start and end dates are the same timestamp for both education and employment.
		EducationTopLevelObject educationObj = this.createEducationObject("UCS", "2014-02-06T07:06:00.000Z", "2014-02-06T07:06:00.000Z");
		EmploymentSingleObject employmentObj = this.createEmployment("Assoc. Sw Engg", "Northwind", "2014-02-06T07:06:00.000Z", "2014-02-06T07:06:00.000Z");
		// The three required fields come first, and getMoreOptionalFields switches to the optional
		// setters. endUserCreateAndReturnUserObject ends the chain and yields the finished
		// UserProfile.
		UserProfile user = this.createUserProfile()
		.withFirstName(firstName)
		.withLastName(lastName)
		.withPrimaryEmail(primaryEmail)
		.and()
		.getMoreOptionalFields()
		.withAvatar("/random/avatar.png")
		.withSecondaryEmail("work", "random.user@example.com")
		.withPrimaryPhoneNo("000-000-0000")
		.withSecondaryPhoneNo("home", "111-111-1111")
		.intitutionWithOrgName("NORTHWIND")
		.withcoverPhoto("/no/cover/photo.png")
		.withlocation(locationObj)
		.withlanguage("English")
		.withinterests("hobbie", "Gardening")
		.withBookmarks("hobbie", "Gardening 101", "http://www.example.com/gardening101")
		.withaboutMini("I'm awesome")
		.withaboutBig("I'm the REAL DEAL")
		.withexternalAccounts("google", "google account info")
		.witheducation(educationObj)
		.withemployment(employmentObj)
		.withFullProfile("private")
		.isPhoneValidated(true)
		.withTimeZone("UTC-7")
		.endUserCreateAndReturnUserObject();
		
		return user;	
	}
}
