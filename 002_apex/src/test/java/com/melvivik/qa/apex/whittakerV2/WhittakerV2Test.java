package com.melvivik.qa.apex.whittakerV2;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.melvivik.qa.apex.ApexStubTestBase;
import com.melvivik.qa.apex.whittakerV2.deserializedobjects.UserProfileResultObject;
import com.melvivik.qa.apex.whittakerV2.helpers.CourseCreationHelper;
import com.melvivik.qa.apex.whittakerV2.helpers.CourseSectionCreationHelper;
import com.melvivik.qa.apex.whittakerV2.helpers.CourseUpdationHelper;
import com.melvivik.qa.apex.whittakerV2.helpers.UserProfileCreationHelper;
import com.melvivik.qa.apex.whittakerV2.helpers.UserProfileHelper;
import com.melvivik.qa.apex.whittakerV2.testdata.StagedWhittakerV2Data;

import java.util.HashSet;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.testng.annotations.Test;

public class WhittakerV2Test extends ApexStubTestBase {

	@Test
	public void createsRegistrarCoursesAndSectionsAndDeletesACourseById() throws Exception {
		String courseId = new CourseCreationHelper().getCourseIdWithCourseBuilder("Biology", "bio-101");
		// The stored title is the given name followed by exactly 14 digits, so "Biology" alone
		// would not match.
		assertTrue(((String) stub.registrarCourse(courseId).get("courseTitle")).matches("Biology\\d{14}"));
		assertEquals(stub.registrarCourse(courseId).get("courseType"), "Revel");
		// A course built from random data gets an id different from the first one.
		assertNotEquals(new CourseCreationHelper().getCourseIdWithRandomCourseDatas(), courseId);

		String sectionId = new CourseSectionCreationHelper().CourseSectionAndReturnSectionId(courseId);
		assertEquals(stub.registrarSection(sectionId).get("courseId"), courseId);
		// For an unknown course the helper fails with an AssertionError instead of returning an
		// id.
		expectThrows(AssertionError.class, () -> new CourseSectionCreationHelper().CourseSectionAndReturnSectionId("no-such-course"));

		new CourseUpdationHelper().deleteCourseById(courseId, "Biology");
		assertNull(stub.registrarCourse(courseId));
		// A second delete of the same id throws, since the course no longer exists.
		expectThrows(Exception.class, () -> new CourseUpdationHelper().deleteCourseById(courseId, "Biology"));
	}

	@Test
	public void createsFindsAndDeletesABuiltUserProfile() throws Exception {
		// The three-argument call fills every other profile field with fixed sample values, which
		// the asserts below read back.
		String id = new UserProfileCreationHelper().createNewUserProfile("Ada", "Lovelace", "ada@example.com").getId();
		UserProfileHelper profiles = new UserProfileHelper();
		assertEquals(profiles.getUserId("ada@example.com"), id);

		UserProfileResultObject found = profiles.getAUserByEmail("ada@example.com");
		assertEquals(found.getId(), id);
		assertEquals(found.getAvatar(), "/random/avatar.png");
		assertEquals(found.getAboutMini(), "I'm awesome");
		assertEquals(found.getEmails().get(0).getEmail(), "random.user@example.com");
		assertEquals(found.getEducation().get(0).getConcentrations().get(0).getLabel(), "13375fgf4545");
		assertEquals(found.getEmployment().get(0).getCompany(), "Northwind");

		profiles.deleteUser("ada@example.com");
		// After deletion, getUserId throws instead of returning an empty id.
		expectThrows(Exception.class, () -> profiles.getUserId("ada@example.com"));
	}

	@Test
	public void aRandomProfileHoldsOneEntryPerDrawnListItem() throws Exception {
		UserProfileResultObject random = new UserProfileCreationHelper().createNewUserProfile();
		assertEquals(new UserProfileHelper().getUserId(random.getEmail()), random.getId());
		assertAllDifferent(random.getEmails(), e -> e.getEmail());
		assertAllDifferent(random.getPhoneNumbers(), p -> p.getNumber());
		assertAllDifferent(random.getInterests(), i -> i.getBody());
		assertAllDifferent(random.getBookmarks(), b -> b.getTitle());
		assertAllDifferent(random.getExternalAccounts(), a -> a.getInfo());
		assertAllDifferent(random.getEducation(), e -> e.getInstitution());
		// Employment entries are keyed on job title and company joined, so two jobs count as
		// different if either part differs.
		assertAllDifferent(random.getEmployment(), e -> e.getJobTitle() + e.getCompany());
	}

	/**
	 * Maps each entry to a string and compares the size of the resulting set with the size of the
	 * list. Two entries with the same string shrink the set and fail the check. An empty list
	 * passes, since 0 equals 0.
	 */
	private static <T> void assertAllDifferent(List<T> entries, Function<T, String> value) {
		assertEquals(new HashSet<>(entries.stream().map(value).collect(Collectors.toList())).size(), entries.size(), "entries " + entries.size());
	}

	@Test
	public void stagedDataFindsTheStagedUsersAlsoAfterAReset() throws Exception {
		UserProfileCreationHelper creator = new UserProfileCreationHelper();
		String adminId = creator.createNewUserProfile("Oc", "Admin", "ocadmin1@example.com").getId();
		String professorId = creator.createNewUserProfile("Oc", "Prof", "ocprof1@example.com").getId();
		String studentId = creator.createNewUserProfile("Oc", "Student", "ocstud1@example.com").getId();

		// The staged data resolves its primary admin, professor and student to the three profiles
		// created above. It still does so after resetCachedTestData and after cleanUpAllTestData,
		// while getRandomUserId throws here.
		StagedWhittakerV2Data staged = StagedWhittakerV2Data.getInstance("pqa");
		assertEquals(staged.getPrimaryAdminUserId(), adminId);
		staged.resetCachedTestData();
		assertEquals(staged.getPrimaryProfessorUserId(), professorId);
		staged.cleanUpAllTestData();
		assertEquals(staged.getPrimaryStudentUserId(), studentId);
		expectThrows(Exception.class, () -> staged.getRandomUserId());
	}
}
