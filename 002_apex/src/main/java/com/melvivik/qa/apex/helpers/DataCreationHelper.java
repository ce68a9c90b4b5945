/*
 * Creates test data through REST calls made as a fixed admin: user enrollments, user activations,
 * e-courses and course registrations. A new user goes through createNewUserEnrollment, then
 * getInvitationLinkIdFromEnrollmentId, then activateUserThroughEnrollmentAndInvitationLinkId, as
 * createAndActivateNewUser does, with each step giving the next its enrollment or link id.
 * Institution and role ids are resolved through a BerlinInstitutionHelper built from the same
 * admin. URLs come from one UrlFactory for the admin's environment. The course, registration,
 * invitation and activation calls retry on any exception, with a three-second pause between
 * attempts.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.CourseObject;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.IAccessToken;
import com.melvivik.qa.apex.dataobjects.IdmAccessToken;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.dataobjects.UserType;
import com.melvivik.qa.apex.deserializedobjects.CourseCreationResultObject;
import com.melvivik.qa.apex.deserializedobjects.EnrollmentInfoObject;
import com.melvivik.qa.apex.deserializedobjects.EnrollmentResultObject;
import com.melvivik.qa.apex.deserializedobjects.InvitationLinkObject;
import com.melvivik.qa.apex.serializedobjects.NewActivationObject;
import com.melvivik.qa.apex.serializedobjects.NewCourseObject;
import com.melvivik.qa.apex.serializedobjects.NewEnrollmentObject;
import com.melvivik.qa.apex.serializedobjects.NewRegistrationObject;
import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCreationHelper {

	private static final Logger logger =  LoggerFactory.getLogger(DataCreationHelper.class);
	private UserObject admin;
	private EnvironmentType envType;
	private BerlinInstitutionHelper institutionHelper;
	private UrlFactory urlFactory;
	/**
	 * Retry warnings from the registration, invitation and activation loops go to this
	 * commons-logging log; the course loop uses the slf4j logger.
	 */
	Log log = LogFactory.getLog(this.getClass());

	/**
	 * Creates a new instance of the DataCreationHelper class
	 * @param validAdminUser  Must be a valid user in IDM and Berlin with admin access to create new users and courses
	 */
	public DataCreationHelper(UserObject validAdminUser) {
		this.admin = validAdminUser;
		this.envType = validAdminUser.getEnvType();
		this.institutionHelper = new BerlinInstitutionHelper(validAdminUser);
		this.urlFactory = new UrlFactory(this.envType);
	}

	private SimpleRestRequestBuilder.IBuilderPostStart createRequest()
	{
		return new SimpleRestRequestBuilder.ExpressionBuilder();	
	}

	/**
	 * Builds a new token object from the admin's environment, username and password on each call;
	 * the admin's own IDM token object is not used for these requests.
	 */
	private IAccessToken getAdminAccessToken() {
		return new IdmAccessToken(admin.getEnvType(), admin.getUsername(), admin.getPassword());
	}

	public EnrollmentInfoObject createNewUserEnrollment(String username, String firstName, String lastName, UserType userType, String institutionSlug) throws Exception {
		EnrollmentResultObject returnedObject = null;
		String institutionId = institutionHelper.getInstitutionIdFromSlug(institutionSlug);
		String roleString;
		// Professor is the only type renamed to "Instructor", and only for the role lookup. The
		// role field below still gets userType.toString().
		if (userType == UserType.Professor)
			roleString = "Instructor";
		else
			roleString = userType.toString();

		// Throws if no institution role matches roleString, and this happens before any enrollment
		// request is sent.
		String institutionRoleId = institutionHelper.getInstitutionRoleId(roleString);
		String url = urlFactory.getWhittakerOcpsBaseUrl() + "/service" + "/enrollment";
		NewEnrollmentObject enrollment = new NewEnrollmentObject();
		enrollment.setEmail(username);
		enrollment.setInstitutionId(institutionId);
		enrollment.setFirstName(firstName);
		enrollment.setLastName(lastName);
		enrollment.setRole(userType.toString());
		enrollment.setSisId(getTimeStamp());
		enrollment.setInstitutionRoleId(institutionRoleId);

		SimpleRestRequestContext context = createRequest()
				.ofType().post()
				.andFullUrl(url)
				.andAccessToken(getAdminAccessToken()).and()
				.withRequestBodyFromObject(enrollment)
				.executeAndReturnContext();

		// Both 200 and 201 count as success. There is no retry here, so any other status throws at
		// once.
		if (context.getActualReturnedStatus() == 200 || context.getActualReturnedStatus() == 201)  {
			returnedObject = (EnrollmentResultObject) (new ObjectMapper()).
					readValue(context.getActualReturnedResponse(),
							EnrollmentResultObject.class);
		}
		else {
			throw new Exception("Enrollment creation failed generating a status of " + context.getActualReturnedStatus() + "instead of expected 200 or 201");
		}

		// The returned enrollment carries the id and identity links that the invitation and
		// activation steps need.
		return returnedObject.getData();
	}

	public void createAndActivateNewUser(String username, String password, String firstName, String lastName, UserType userType, String institutionSlug) throws Exception {
		// The order is required: the enrollment id yields the invitation link id, and the
		// enrollment's identity id plus that link id form the activation URL.
		EnrollmentInfoObject enrollment = createNewUserEnrollment(username, firstName, lastName, userType, institutionSlug);
		String invitationLinkId = getInvitationLinkIdFromEnrollmentId(enrollment.getId());
		activateUserThroughEnrollmentAndInvitationLinkId(enrollment, invitationLinkId, password);
	}

	public CourseCreationResultObject createBasicNewECourse(String courseName, String institutionSlug) throws Exception {

		int attemptCounter = 0;
		boolean attemptSuccessful = false;

		CourseCreationResultObject resultObject = null;

		// Any exception, from building the course object or from the POST, causes a retry. The
		// counter is checked before it is incremented, so the fourth failure is rethrown, which
		// allows at most four attempts.
		while (!attemptSuccessful) {

			try {

				// The object is rebuilt on each attempt, so every retry gets fresh timestamp codes
				// and repeats the institution id lookup.
				NewCourseObject courseToCreate = createNewECourseObjectWithDefaults(courseName, institutionSlug);
					String url = urlFactory.getWhittakerOcpsBaseUrl() + "/service/coursesection";			

					resultObject =
							createRequest()
							.ofType().post()
							.andFullUrl(url)
							.andAccessToken(getAdminAccessToken())
							.and().withRequestBodyFromObject(courseToCreate)
							.executeAndReturnObject(CourseCreationResultObject.class);

					attemptSuccessful = true;

			}
			catch (Exception e) {
				if (attemptCounter < 3) {	
					logger.warn("Attempt to create new course failed with unexpected exception " + e.getMessage() + " will try again.");
					Thread.sleep(3000);					
					attemptCounter++;
				}
				else
					throw e;
			}
		}
		
		return resultObject;

	}
	
		
	public void RegisterUserToCourse(String enrollmentId, String courseSectionId, String roleId) throws Exception {
        int attemptCounter = 0;
        boolean attemptSuccessful = false;
        // A status other than 200 or 201 throws inside the try, so the catch below retries it like
        // any other error, up to four attempts in all.
        while (!attemptSuccessful) {
                try {
                        NewRegistrationObject registration = new NewRegistrationObject(enrollmentId, courseSectionId, roleId);
                        String url = urlFactory.getWhittakerOcpsBaseUrl() + "/service/courseregistration";
                        SimpleRestRequestContext context = createRequest()
                                        .ofType().post()
                                        .andFullUrl(url)
                                        .andAccessToken(getAdminAccessToken()).and()
                                        .withRequestBodyFromObject(registration)
                                        .executeAndReturnContext();
                        int status = context.getActualReturnedStatus();
                        if (status == 200 || status == 201) {
                                // successful enrollment into course
                        }
                        else {
                                // This match needs the exact enrollment id inside the response
                                // text; any other wording falls through to the throw.
                                if (context.getActualReturnedResponse().contains("Enrollee " + enrollmentId + " is already assigned")) {
                                        /*
                                         * Course registration failed with already assigned message.  This means that the user
                                         * is already registered for this course. in this case, just quietly mark as successful.
                                         */
                                        attemptSuccessful = true;
                                }
                                else
                                        throw new Exception("WARNING: Attempt to register user to course with enrollment id " +
                                                enrollmentId + " and course section id " + courseSectionId +
                                                " did not generate expected status of 200 or 201 instead generated status of " +
                                                status);
                        }
                        // Reached both after a success status and after the already-assigned case;
                        // a throw above skips it.
                        attemptSuccessful = true;
                }
                catch (Exception e) {
                        if (attemptCounter < 3) {
                                log.warn("WARNING: Attempt to register user to course with enrollment id " + enrollmentId +
                                                " and course section id " + courseSectionId + " failed with unexpected exception " + e.getMessage() +
                                                " will attempt again");
                                Thread.sleep(3000);
                                attemptCounter++;
                        }
                        else
                                throw e;
                }
        }
	}	
		
	/**
	 * Convenience method to register a user to a course section id using the User and Course objects.
	 */
	public void RegisterUserToCourse(UserObject user, CourseObject course) throws Exception {
		// Both ids must already be stored on the user and course objects. The role id comes from a
		// BerlinCourseHelper lookup by the user's type.
		String courseSectionId = course.getBerlinCourseSectionId();
		String enrollmentId = user.getBerlinEnrollmentId();
		String roleId = new BerlinCourseHelper(this.admin, this.envType).getRoleId(user.getUserType());
		this.RegisterUserToCourse(enrollmentId, courseSectionId, roleId);
	}
	
	private NewCourseObject createNewECourseObjectWithDefaults(String courseName, String institutionSlug) throws Exception {
			
		NewCourseObject courseToCreate = null;
		// callNumbers and courseCode take separate timestamps, so the two can differ if the
		// millisecond changes between the calls.
		String[] callNumbers = {getTimeStamp()};
		String courseCode = getTimeStamp();
		int credits = 4;
		String description = "Course created by automation from apex ziggyfw utilities data creation helper";
		String courseType = "eCourse";
		String sectionCode = "997";
		String sectionDetails = "Tue/Thu 8:00-9:30, Fri 10:00-11:30";
		Calendar startDate = Calendar.getInstance();
		startDate.setTime(new Date());
		// The course span runs from one year before now to one year after, so the creation time
		// always falls inside it.
		startDate.add(Calendar.YEAR, -1);
		String startDateString = formatDateTime(startDate.getTime());
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(new Date());
		endDate.add(Calendar.YEAR, 1);
		String endDateString = formatDateTime(endDate.getTime());
		// A failed lookup gives "" here rather than an exception, so the object is built with an
		// empty institution id and the POST decides the outcome.
		String institutionId = institutionHelper.getInstitutionIdFromSlug(institutionSlug);

		courseToCreate = new NewCourseObject();
		courseToCreate.setCallNumbers(callNumbers);
		courseToCreate.setCourseCode(courseCode);
		courseToCreate.setDescription(description);
		courseToCreate.setCourseTitle(courseName);
		courseToCreate.setInstitutionId(institutionId);
		courseToCreate.setStartDate(startDateString);
		courseToCreate.setEndDate(endDateString);
		courseToCreate.setCourseType(courseType);
		courseToCreate.setCredits(credits);
		courseToCreate.setSectionDetails(sectionDetails);
		courseToCreate.setSectionCode(sectionCode);

		return courseToCreate;

	}


	public String getInvitationLinkIdFromEnrollmentId(String enrollmentId) throws Exception {

		int attemptCount = 0;
		boolean attemptSuccessful =false;
		InvitationLinkObject invitationLink = null;

		while (!attemptSuccessful) {

			try {
				String url = urlFactory.getWhittakerOcpsBaseUrl() + "/service" + "/enrollment/" + enrollmentId + "/invitationlink";
				// A POST with no body; each attempt requests the link again.
				invitationLink = createRequest()
						.ofType().post()
						.andFullUrl(url)
						.andAccessToken(getAdminAccessToken())
						.executeAndReturnObject(InvitationLinkObject.class);
				// A reply without "id=" is treated as a failure and retried, because the id is
				// parsed from the text after it.
				if (!invitationLink.getData().contains("id=")) {
					throw new Exception ("Error occurred attempting to get invitation link, which is needed to get invitation link id");
				}
				attemptSuccessful = true;
			}
			catch (Exception e) {
				if (attemptCount < 3 ) {	
					log.warn("WARNING: Attempt to retrieve invitation link for enrollment id " + enrollmentId + " failed with unexpected exception " + e.getMessage() + " will try again");
					Thread.sleep(3000);
					attemptCount++;
				}
				else
					throw e;
			}
		}

		// split drops trailing empty strings, so data ending in "id=" gives one element and fails
		// the check below. For "abcid=xyz" the result is "xyz". If "id=" occurs twice, only the
		// text between the first and second occurrence is returned.
		String[] splitString = invitationLink.getData().split("id=");

		if (splitString.length < 2) {
			throw new Exception("Attempt to retrieve invitation link for new enrollment id " + enrollmentId + " failed could not parse invitation link data expected string 'id=' to be in data");
		}

		return splitString[1];
	}

	public void activateUserThroughEnrollmentAndInvitationLinkId(EnrollmentInfoObject enrollment, String invitationLinkId,  String password) throws Exception {

			int attemptCounter = 0;
			boolean attemptSuccessful = false;
			while (!attemptSuccessful) {
				try {
					// The identity id comes from the enrollment's xlinks; it and the invitation
					// link id both go into the activation URL path.
					String identityId = enrollment.getXlinks().getPersonId().getIdentityId();

					String url = urlFactory.getBerlinLoginApiBaseUrl() + "/service/identity/activation/" + identityId + "/" + invitationLinkId;

					NewActivationObject activation = new NewActivationObject();
					activation.setFirstName(enrollment.getFirstName());
					activation.setLastName(enrollment.getLastName());
					activation.setPassword(password);
					// The same password fills both the password and confirmation fields, so the
					// two always match.
					activation.setTosAccepted(true);
					activation.setPasswordConfirmation(password);
					int status = createRequest()
							.ofType().post()
							.andFullUrl(url)
							.andAccessToken(getAdminAccessToken()).and()
							.withRequestBodyFromObject(activation)
							.executeAndReturnStatus();
							
					// Only 200 or 201 pass; any other status is thrown and then caught below for a
					// retry.
					if (status != 200 && status != 201)	{
						throw new Exception("Activation request failed and did not generate expected status of 200 or 201 instead generated status of " + status);
					}
					
					
					
					attemptSuccessful = true;

				}

				catch (Exception e) {
					// Activation allows ten retries, eleven attempts in all, so a persistent
					// failure waits about thirty seconds before the exception is rethrown.
					if (attemptCounter < 10 ) {	
						log.warn("WARNING: attempt to activate user with invitation link id " + invitationLinkId + " generated unexpected exception " + e.getMessage() + " will attempt again");
						Thread.sleep(3000);
						attemptCounter++;
					}
					else
						throw e;
				}
			}
			

		}


	/**
	 * Format "yyMMddHHmmssSSS" produces 15 digits. Values are unique only to the millisecond.
	 */
	private String getTimeStamp() throws ParseException {

		Date date = new Date();
		// Uses the JVM default time zone, unlike formatDateTime, and a new formatter on each call
		// so no formatter is shared.
		DateFormat df = new SimpleDateFormat("yyMMddHHmmssSSS");

		return df.format(date);

	}
	
	
	private String formatDateTime(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// The time is converted to UTC before formatting, which agrees with the literal 'Z' in the
		// pattern; without this, local time would be labelled as UTC.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(date);
	}


}
