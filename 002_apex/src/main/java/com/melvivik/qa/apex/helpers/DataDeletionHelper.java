/*
 * Deletes test data, either a course section or a user's enrollment, person and identity records,
 * by sending DELETE requests to the admin service host for the super admin's environment. Each
 * request carries the super admin's IDM access token. Any status other than 200 or 204 is turned
 * into an Exception. deleteUserFully refuses to run in Production and sends its three deletions in
 * a fixed order, so a failure stops the remaining steps.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.CourseObject;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.deserializedobjects.EnrollmentInfoObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataDeletionHelper {

	private final static Logger logger = LoggerFactory.getLogger(DataDeletionHelper.class);
	/**
	 * All four fields are set once by the constructor from the single super admin user, and
	 * envType decides which host every url below points at.
	 */
	private UserObject superAdmin;
	private EnvironmentType envType;
	private BerlinInstitutionHelper institutionHelper;
	private UrlFactory urlFactory;

	 Log log =  LogFactory.getLog(this.getClass());

	/**
	 * Returns a new builder on each call, so no request state carries over between deletions.
	 * Callers chain delete, the full url and the token before executeAndReturnStatus.
	 */
	private SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
		return new SimpleRestRequestBuilder.ExpressionBuilder();
	}

	public DataDeletionHelper(UserObject validSuperAdminUser) {
		superAdmin = validSuperAdminUser;
		// The environment is read once here, and the url factory built from it serves every later
		// call.
		envType = validSuperAdminUser.getEnvType();
		this.institutionHelper = new BerlinInstitutionHelper(validSuperAdminUser);
		urlFactory = new UrlFactory(envType);
	}


/**
 * Delete an existing course
 * @param course the existing course
 * @param institutionSlug the institution slug
 * @throws Exception if the course could not be deleted
 */
	public void deleteCourse(CourseObject course, String institutionSlug) throws Exception {
		logger.debug("Attempting to delete course " + course.getCourseName());
		String courseSectionId = course.getBerlinCourseSectionId();
		String url = urlFactory.getWhittakerOcpsBaseUrl() + "/service/coursesection/" + courseSectionId;
		int status = createRequest()
				.ofType().delete()
				.andFullUrl(url)
				.andAccessToken(superAdmin.getIDMAccessToken()).executeAndReturnStatus();
		// Only 200 and 204 count as success, so a 404 for an already removed section still throws.
		// The message carries the url and status.
		if(status != 204 && status !=200) {
			throw new Exception("Deletion of course " + course.getCourseName() + " failed.   Url used was "
					+ url + " status received was " + status + " expected status of 200 or 204");
		}
		logger.debug("Successfully Deleted Course " + course.getCourseName());
	}

	public void deleteUserFully(UserObject user, String institutionSlug) throws Exception {
		logger.debug("Attempting to fully delete user  " + user.getUsername());
		// This check runs before any request is sent, so nothing is deleted when the environment
		// is Production.
		if(envType == EnvironmentType.Production) {
			throw new Exception("ERROR: Call placed to delete User Fully using DataDeletionHelper and an environment of Production.   " +
					"This helper should only ever be used for non production environments");
		}
		// The person id is looked up before any deletion runs, so it is already known when step 2
		// needs it.
		EnrollmentInfoObject enrollment = institutionHelper.getEnrollmentForUser(user, institutionSlug);
		String personId = enrollment.getXlinks().getPersonId().getId();
		String identityId = user.getBerlinUserId();
		// The enrollment id comes from the user object itself, not from the enrollment fetched
		// above.
		String unenRollUrl = urlFactory.getWhittakerOcpsBaseUrl() + "/service/enrollment/" + user.getBerlinEnrollmentId();


		// Steps run in order: enrollment, person, identity. A failing step throws, so records
		// deleted by earlier steps stay deleted and later steps are never attempted.
		logger.debug("Deletion step 1:  Unenrolling user " + user.getUsername());
		int unEnrollUserStatus = createRequest()
				.ofType().delete()
				.andFullUrl(unenRollUrl)
				.andAccessToken(superAdmin.getIDMAccessToken()).executeAndReturnStatus();
		if(unEnrollUserStatus != 200 && unEnrollUserStatus !=204) {
			throw new Exception("Unable to unenroll user as part of delete user fully function request failed.  Url used was " +
					 unenRollUrl + " status received was " + unEnrollUserStatus + "instead of expected status of 200 or 204");
		}
		logger.debug("Deletion step 1:  Unenrolling user " + user.getUsername() + " was successful");


		logger.debug("Deletion step 2:  Deleting Person Record for  " + user.getUsername());
		String deletePersonUrl = urlFactory.getWhittakerOcpsBaseUrl() + "/service/person/" + personId;
		int deletePersonStatus =  createRequest()
				.ofType().delete()
				.andFullUrl(deletePersonUrl)
				.andAccessToken(superAdmin.getIDMAccessToken()).executeAndReturnStatus();
		if(deletePersonStatus != 200 && deletePersonStatus != 204) {
			throw new Exception("Unable to delete person record for user " + user.getUsername() + " and person id " + personId +
					".  Request of " + deletePersonUrl + " failed with status " + deletePersonStatus + " instead of expected status 200 or 204");
		}
		logger.debug("Deletion step 2:  Deleting Person Record for  " + user.getUsername() + " was successful");


		logger.debug("Deletion step 3:  Deleting Identity Id Record for  " + user.getUsername());
		// The identity id is the user's Berlin user id, read from the user object at the start.
		String deleteIdentityIdUrl = urlFactory.getWhittakerOcpsBaseUrl() + "/service/identity/" + identityId;

		int deleteIdentityIdStatus = createRequest()
				.ofType().delete()
				.andFullUrl(deleteIdentityIdUrl)
				.andAccessToken(superAdmin.getIDMAccessToken()).executeAndReturnStatus();
		if(deleteIdentityIdStatus != 200 && deleteIdentityIdStatus != 204) {
			throw new Exception("Unable to delete person record for user " + user.getUsername() + " and person id " + personId +
					".  Request of " + deleteIdentityIdUrl + " failed with status " + deleteIdentityIdStatus + " instead of expected status 200 or 204");
		}
		logger.debug("Deletion step 3:  Deleting Identity Id Record for  " + user.getUsername() + " was successful");


		logger.debug("Attempt to delete user " + user.getUsername() + " fully was successful");
	}

}
