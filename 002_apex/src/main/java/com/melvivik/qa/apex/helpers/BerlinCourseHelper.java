/*
 * Reads course registrations and course role ids from the Whittaker base URL, sending the admin
 * user's IDM access token on each of these requests. Registrations are fetched per course section.
 * The section is found either from an institution slug and course name or from the section id held
 * by a CourseObject. Role ids come from the /courseroles list, which is fetched again and scanned
 * by name on every lookup.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.builders.SimpleRestRequestBuilder;
import com.melvivik.qa.apex.dataobjects.CourseObject;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.dataobjects.UserType;
import com.melvivik.qa.apex.deserializedobjects.CourseRolesInfoObject;
import com.melvivik.qa.apex.deserializedobjects.CourseRolesMessageObject;
import com.melvivik.qa.apex.deserializedobjects.courseregistration.CourseRegistrationDataObject;
import com.melvivik.qa.apex.deserializedobjects.courseregistration.CourseRegistrationTopLevelMessageObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerlinCourseHelper {
	
	private final static Logger logger = LoggerFactory.getLogger(BerlinCourseHelper.class);
	
	private UserObject adminUser;
	private EnvironmentType envType;
	
	public SimpleRestRequestBuilder.IBuilderPostStart createRequest() {
		return new SimpleRestRequestBuilder.ExpressionBuilder();
	}
	
	public BerlinCourseHelper(UserObject adminUser, EnvironmentType envType) {
		this.envType = envType;
		this.adminUser = adminUser;
	}
	
	/**
	 * The section id comes from BerlinInstitutionHelper built with the same admin user; a null
	 * data array would throw NullPointerException at the collection.length log line.
	 */
	public CourseRegistrationDataObject[] getRegistrationsForCourse(String institutionSlug, String courseName) throws Exception {
		logger.debug("Getting course registrations for course " + courseName);
		String courseSectionid = new BerlinInstitutionHelper(adminUser).getCourseSectionIdForCourse(institutionSlug, courseName);
		CourseRegistrationDataObject[] collection = getRegistrationCollectionForCourse(courseSectionid);
		logger.debug ("Found " + collection.length + " registrations for course " + courseName);
		return collection;
	}
	
	public CourseRegistrationDataObject[] getRegistrationsForCourse(CourseObject course) throws Exception {
		logger.debug("Getting course registrations for course " + course.getCourseName());
		String courseSectionid = course.getBerlinCourseSectionId();
		CourseRegistrationDataObject[] collection = getRegistrationCollectionForCourse(courseSectionid);
		logger.debug ("Found " + collection.length + " registrations for course " + course.getCourseName());
		return collection;
	}
	
	/**
	 * Builds the section's registration URL, lets the builder deserialize the reply into the
	 * top-level message, and returns its data array.
	 */
	private CourseRegistrationDataObject[] getRegistrationCollectionForCourse(String courseSectionId) throws Exception {
		
		String url = new UrlFactory(envType).getWhittakerBaseUrl() + "/coursesection/" + courseSectionId + "/courseregistrations";
		CourseRegistrationTopLevelMessageObject returnObject = createRequest()
				.ofType().get()
				.andFullUrl(url)
				.andAccessToken(adminUser.getIDMAccessToken())
				.executeAndReturnObject(CourseRegistrationTopLevelMessageObject.class);
			
		return returnObject.getData();
		
	}
	
	public String getInstructorRoleId() throws Exception {
		return getRoleId("instructor");
	}
	
	public String getStudentRoleId() throws Exception {
		return getRoleId("student");
	}
	
	public String getTeachingAssitantRoleId() throws Exception {
		return getRoleId("teaching assistant");
	}
	
	/**
	 * Lowercases each role name but not roleString, so only an all-lowercase roleString can match.
	 * With roles Instructor and Student, instructor returns the first role's id, while Instructor
	 * returns an empty string. The first match wins, and no match gives an empty string.
	 */
	public String getRoleId(String roleString) throws Exception {
		
		CourseRolesInfoObject[] roleArray = getCourseRolesObject();
		
		for(CourseRolesInfoObject role : roleArray) {
			if (role.getName().toLowerCase().equals(roleString.toString())) {
				return role.getId();
			}
		}
		
		return "";
		
		
	}
	
	
	
	/**
	 * Maps a UserType to the lowercase name that getRoleId compares against; unlisted types fall
	 * back to unknown, which matches only a role named unknown.
	 */
	public String getRoleId(UserType userType) throws Exception {
		
		String roleString;
		
		switch (userType) {
		case Professor:
			roleString = "instructor";
			break;
		case Student:
			roleString = "student";
			break;
		case Admin:
			roleString = "administrator";
			break;
		case TA:
			roleString = "teaching assistant";
			break;
		default:
			roleString = "unknown";
		}
		
		return this.getRoleId(roleString);
		
	}
	
	/**
	 * Issues one GET per call with no caching, so each getRoleId call repeats the request.
	 */
	private CourseRolesInfoObject[] getCourseRolesObject() throws Exception {
		
		String url = new UrlFactory(envType).getWhittakerBaseUrl() + "/courseroles";
		
		CourseRolesMessageObject roles = createRequest()
			.ofType().get()
			.andFullUrl(url)
			.andAccessToken(adminUser.getIDMAccessToken())
			.executeAndReturnObject(CourseRolesMessageObject.class);
		
		return roles.getData();
		
	}

}
