/*
 * Tests share state through instance fields. The first test fills professor, student, course and
 * sectionId. Three lookup tests depend on it and read those fields, and the deletion test runs
 * only after all three pass. TestNG runs all methods on one instance of the class by default, so
 * values set in the first test are seen by the later ones, and a failed creation skips the rest.
 * Lookups that find nothing are expected to return an empty string, while an unknown role name and
 * a Production deletion throw.
 */
package com.melvivik.qa.apex.helpers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.melvivik.qa.apex.ApexStubTestBase;
import com.melvivik.qa.apex.dataobjects.CourseObject;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.IdmAccessToken;
import com.melvivik.qa.apex.dataobjects.InstitutionObject;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.dataobjects.UserType;
import com.melvivik.qa.apex.deserializedobjects.EnrollmentInfoObject;
import com.melvivik.qa.apex.deserializedobjects.courseregistration.CourseRegistrationDataObject;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * Creates Berlin users, a course and registrations, looks them up and deletes them again, in that
 * order.
 */
public class BerlinHelpersTest extends ApexStubTestBase {

	private static final EnvironmentType ENV = EnvironmentType.Staging;
	private static final String PROFESSOR = "pat.prof@example.com";
	private static final String STUDENT = "sam.student@example.com";
	private static final String COURSE = "Biology 101";

	/**
	 * Filled only by the creation test, and null if it fails before reaching them, which is why
	 * every other test declares a dependency.
	 */
	private UserObject professor;
	private UserObject student;
	private CourseObject course;
	private String sectionId;

	@Test
	public void createsActivatesAndRegistersUsersInANewCourse() throws Exception {
		DataCreationHelper creator = new DataCreationHelper(admin);
		creator.createAndActivateNewUser(PROFESSOR, PASSWORD, "Pat", "Prof", UserType.Professor, SLUG);
		creator.createAndActivateNewUser(STUDENT, PASSWORD, "Sam", "Student", UserType.Student, SLUG);
		// The id inside the returned data is the course section id, which the lookup tests compare
		// against.
		sectionId = creator.createBasicNewECourse(COURSE, SLUG).getData().getId();
		professor = new UserObject(PROFESSOR, PASSWORD, UserType.Professor, ENV);
		student = new UserObject(STUDENT, PASSWORD, UserType.Student, ENV);
		course = new CourseObject(ENV, COURSE, professor, student);

		String instructorRoleId = new BerlinCourseHelper(admin, ENV).getRoleId(UserType.Professor);
		// The professor is registered by raw enrollment and section ids with the instructor role
		// id. The student goes through the overload taking the user and course objects.
		creator.RegisterUserToCourse(professor.getBerlinEnrollmentId(), sectionId, instructorRoleId);
		creator.RegisterUserToCourse(student, course);
		// The student is registered a second time. The count of 2 below shows the repeat adds no
		// third registration: one instructor plus one student.
		creator.RegisterUserToCourse(student, course);

		CourseRegistrationDataObject[] registrations = new BerlinCourseHelper(admin, ENV).getRegistrationsForCourse(SLUG, COURSE);
		// The asserts rely on order, with the instructor at index 0 and the student at index 1.
		assertEquals(registrations.length, 2);
		assertEquals(registrations[0].getXlinks().getRoleId().getName(), "Instructor");
		assertEquals(registrations[1].getXlinks().getRoleId().getName(), "Student");
		assertEquals(registrations[1].getXlinks().getCourseSectionId().getId(), sectionId);
	}

	@Test(dependsOnMethods = "createsActivatesAndRegistersUsersInANewCourse")
	public void resolvesTheIdsOfAUser() throws Exception {
		BerlinInstitutionHelper institution = new BerlinInstitutionHelper(admin);
		EnrollmentInfoObject enrollment = institution.getEnrollmentForUser(professor, SLUG);
		assertEquals(professor.getBerlinUserId(), enrollment.getXlinks().getPersonId().getIdentityId());
		assertEquals(professor.getBerlinEnrollmentId(), enrollment.getId());
		assertEquals(professor.getBerlinRoleId(), institution.getInstitutionRoleId("Instructor"));
		assertTrue(professor.getId().startsWith("user-"), professor.getId());
		// A wrong password gives an empty user id rather than an exception.
		assertEquals(new BasicServicesHelper().getUserId(ENV, PROFESSOR, "wrong"), "");
		// The admin has no enrollment in the institution, so the enrollment id is empty.
		assertEquals(admin.getBerlinEnrollmentId(), "");
	}

	@Test(dependsOnMethods = "createsActivatesAndRegistersUsersInANewCourse")
	public void looksUpInstitutionData() throws Exception {
		BerlinInstitutionHelper institution = new BerlinInstitutionHelper(admin);
		InstitutionObject wrapper = new InstitutionObject(admin, SLUG);
		assertEquals(wrapper.getInstitutionId(), institution.getInstitutionIdFromSlug(SLUG));
		assertEquals(institution.getInstitutionIdFromSlug("no-such-college"), "");
		assertEquals(wrapper.getCourseSectionIdForCourse(COURSE), sectionId);
		assertEquals(institution.getCourseSectionIdForCourse(SLUG, "No Such Course"), "");
		assertEquals(institution.getEnrollmentId(SLUG, STUDENT), institution.getEnrollmentForUser(student, SLUG).getId());
		assertEquals(institution.getEnrollmentId(SLUG, "nobody@example.com"), "");
		// The role named TA in the full list has the same id as the lookup of " ta ", so names
		// match after trimming and regardless of case. "Dean" is not a role, so its lookup throws.
		assertEquals(Arrays.stream(institution.getInstitutionRoles()).filter(r -> r.getName().equals("TA")).findFirst().get().getId(),
				institution.getInstitutionRoleId(" ta "));
		expectThrows(Exception.class, () -> institution.getInstitutionRoleId("Dean"));
	}

	@Test(dependsOnMethods = "createsActivatesAndRegistersUsersInANewCourse")
	public void looksUpCourseData() throws Exception {
		BerlinCourseHelper courses = new BerlinCourseHelper(admin, ENV);
		assertTrue(course.getCourseId().startsWith("course-"), course.getCourseId());
		// Two overloads find the course: one logs in with email and password, the other takes the
		// user object. An unknown course name gives "".
		assertEquals(new BasicServicesHelper().getCourseId(ENV, STUDENT, PASSWORD, COURSE), course.getCourseId());
		assertEquals(new BasicServicesHelper().getCourseId(ENV, student, "No Such Course"), "");
		assertEquals(course.getBerlinCourseSectionId(), sectionId);
		assertEquals(courses.getRegistrationsForCourse(course).length, 2);
		assertEquals(course.getInstructorRoleId(), courses.getRoleId(UserType.Professor));
		assertNotEquals(course.getStudentRoleId(), course.getTeachingAssistantRoleId());
		// An Undefined user type maps to no role and gives an empty id.
		assertEquals(courses.getRoleId(UserType.Undefined), "");
	}

	@Test(dependsOnMethods = {"resolvesTheIdsOfAUser", "looksUpInstitutionData", "looksUpCourseData"})
	public void deletesTheCourseAndTheUserButNeverInProduction() throws Exception {
		DataDeletionHelper deleter = new DataDeletionHelper(admin);
		deleter.deleteCourse(course, SLUG);
		// Once the course is deleted, its section lookup returns empty.
		assertEquals(new BerlinInstitutionHelper(admin).getCourseSectionIdForCourse(SLUG, COURSE), "");

		// Full deletion removes the enrollment and the login as well, so a new Idm token for the
		// student is null.
		deleter.deleteUserFully(student, SLUG);
		assertEquals(new BerlinInstitutionHelper(admin).getEnrollmentId(SLUG, STUDENT), "");
		assertNull(new IdmAccessToken(ENV, STUDENT, PASSWORD).getAccessTokenString());

		// The same credentials with the Production environment make deleteUserFully throw, and the
		// message must mention Production.
		UserObject productionAdmin = new UserObject(ADMIN, PASSWORD, UserType.Admin, EnvironmentType.Production);
		Exception refused = expectThrows(Exception.class, () -> new DataDeletionHelper(productionAdmin).deleteUserFully(professor, SLUG));
		assertTrue(refused.getMessage().contains("Production"), refused.getMessage());
	}
}
