/*
 * Looks up institution-level ids from the Whittaker REST service for an admin user, for tests that
 * need enrollment, course section or role ids. The slug-based methods first resolve the slug to an
 * institution id with one GET. They then fetch a collection for that id with a second GET and
 * search it, so each call repeats the slug lookup. Every request uses a fresh builder from
 * createRequest and the admin's IDM access token. A failure can come back as an empty string, as
 * null or as a thrown exception, depending on the method.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.deserializedobjects.CourseSectionInfoObject;
import com.melvivik.qa.apex.deserializedobjects.CourseSectionsMessageObject;
import com.melvivik.qa.apex.deserializedobjects.EnrollmentCollectionObject;
import com.melvivik.qa.apex.deserializedobjects.EnrollmentInfoObject;
import com.melvivik.qa.apex.deserializedobjects.InstitutionMessageObject;
import com.melvivik.qa.apex.deserializedobjects.InstitutionRoleCollection;
import com.melvivik.qa.apex.deserializedobjects.InstitutionRoleObject;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerlinInstitutionHelper {

	
	private static final Logger logger =  LoggerFactory.getLogger(BerlinInstitutionHelper.class);
	/**
	 * The admin whose IDM token authorizes every request here; its environment also picks the base
	 * URLs.
	 */
	private UserObject adminUser;
	private EnvironmentType envType;
	
	
	public BerlinInstitutionHelper(UserObject adminUser) {
		this.adminUser = adminUser;
		// The environment is read once, so later changes to the user object's environment do not
		// reach this helper.
		this.envType = adminUser.getEnvType();
	}
	
	/**
	 * Returns a new builder on each call, so no request state carries over from one lookup to the
	 * next.
	 */
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest()
	{
		return new SimpleRestRequestBuilder.ExpressionBuilder();
				
	}
	
	
	public String getInstitutionIdFromSlug(String slug) throws Exception
	{

		// The slug is joined into the path as is, with no URL encoding.
		String url = new UrlFactory(envType).getWhittakerBaseUrl() + "/institution/slug/" + slug;

		try {
			InstitutionMessageObject institution = createRequest()
				.ofType().get()
				.andFullUrl(url)
				.andXAuthorizationAccessTokenString(adminUser.getIDMAccessToken().getAccessTokenString())
				.executeAndReturnObject(InstitutionMessageObject.class);

			return institution.getData().getId();
		}
		catch (Exception e) {
			// Any failure, including a reply without data, is logged only at debug level and
			// becomes an empty string, so callers must read "" as not found.
			logger.debug("WARNING: Attempt to get institution Id with route " + url + " failed generating an exception with message " + e.getMessage());
			return "";
		}

	}
	
	public String getEnrollmentId(String institutionSlug, String enrollmentEmail) throws Exception {

		// Returns the id of the first enrollment whose email equals enrollmentEmail exactly,
		// case-sensitive, or "" when none match. Failed lookups propagate as the exception thrown
		// by getEnrollmentsForInstitution.
		EnrollmentInfoObject[] enrollments = getEnrollmentsForInstitution(institutionSlug);

		for (EnrollmentInfoObject e : enrollments)
			if (e.getEmail().equals(enrollmentEmail)) {
				return e.getId();
			}
		
		return "";
	}
	
	public EnrollmentInfoObject[] getEnrollmentsForInstitution(String institutionSlug) throws Exception {
		logger.debug("Attempting to get enrollments for institution " + institutionSlug);
		// A failed slug lookup yields "", which goes into the URL unchanged; the failure of that
		// request is then reported by the catch below.
		String institutionId = getInstitutionIdFromSlug(institutionSlug);
		String url = new UrlFactory(envType).getWhittakerBaseUrl() + "/institution/" + institutionId + "/enrollments";
		try {
			EnrollmentCollectionObject enrollments = createRequest()
				.ofType().get()
				.andFullUrl(url)
				.andXAuthorizationAccessTokenString(adminUser.getIDMAccessToken().getAccessTokenString())
				.executeAndReturnObject(EnrollmentCollectionObject.class);
			logger.debug("Found " + enrollments.getData().length + " enrollments");
			return enrollments.getData();
		}
		catch (Exception e) {
			logger.debug("WARNING: Attempt to get institution Id with route " + url + " failed generating an exception: " + e.getMessage());
			// The original exception's message reaches only the debug log; the thrown exception
			// carries just the slug.
			throw new Exception("Failed to find enrollments for institution " + institutionSlug);
		}
	}
	
	public EnrollmentInfoObject getEnrollmentForUser(UserObject user, String institutionSlug) throws Exception {

		logger.debug("Getting enrollment data for user " + user.getUsername() + " under institution " + institutionSlug);
		EnrollmentInfoObject[] enrollments = getEnrollmentsForInstitution(institutionSlug);

		// The username is compared to each enrollment email. Unlike getEnrollmentId, a miss here
		// throws instead of returning "".
		for (EnrollmentInfoObject enrollment: enrollments) {
			if (enrollment.getEmail().equals(user.getUsername())) {
				logger.debug("Successfully found enrollment for user " + user.getUsername());
				return enrollment;
			}
		}

		throw new Exception("Unable to find enrollment for user " + user.getUsername() + " under institution " + institutionSlug);
	}

	public CourseSectionInfoObject[] getCourseSectionsForInstitution(String institutionSlug) throws Exception {
		String institutionId = getInstitutionIdFromSlug(institutionSlug);
		String url = new UrlFactory(envType).getWhittakerBaseUrl() + "/institution/" + institutionId + "/coursesections";
		try {
			CourseSectionsMessageObject courseSections = createRequest()
			.ofType().get()
			.andFullUrl(url)
			.andXAuthorizationAccessTokenString(adminUser.getIDMAccessToken().getAccessTokenString())
			.executeAndReturnObject(CourseSectionsMessageObject.class);
			return courseSections.getData();
		}
		catch (Exception e) {
			logger.debug("WARNING: Attempt to get course section Id for institution " + institutionSlug + " failed generating an Exception of " + e.getMessage());
			// getCourseSectionIdForCourse checks for this null, rather than an empty array, to
			// return "".
			return null;
		}
	
	}
	
	public String getCourseSectionIdForCourse(String institutionSlug, String courseName) throws Exception{

		CourseSectionInfoObject[] courseSections = getCourseSectionsForInstitution(institutionSlug);

		if (courseSections == null)
			return "";

		for (CourseSectionInfoObject courseSectionInfo: courseSections) {
			// The first section whose course title equals courseName exactly wins, and later
			// sections with the same title are ignored.
			if (courseSectionInfo.getCourseTitle().equals(courseName)) {
				return courseSectionInfo.getId();
			}
		}

		return "";
	}
	

	public InstitutionRoleObject[] getInstitutionRoles() throws JsonParseException, JsonMappingException, IOException, Exception {

		// Roles come from the Ocps base URL and are sent with andAccessToken rather than the raw
		// token string. No exception is caught here.
		String url = new UrlFactory(envType).getWhittakerOcpsBaseUrl() + "/service/institution/roles";

		return createRequest()
				.ofType().get()
				.andFullUrl(url)
				.andAccessToken(adminUser.getIDMAccessToken())
				.executeAndReturnObject(InstitutionRoleCollection.class).getData();

	}

	public String getInstitutionRoleId(String roleName) throws Exception
	{
		
		InstitutionRoleObject[] roles = getInstitutionRoles();
		
		for (InstitutionRoleObject role : roles) {
			
			// Surrounding whitespace and case are ignored, so " instructor" matches a role named
			// "INSTRUCTOR ".
			if (role.getName().trim().toUpperCase().equals(roleName.trim().toUpperCase())) {
				return role.getId();
			}
		}
		
		throw new Exception("Unable to find institution role id for role " + roleName);
	}

	
	
}
