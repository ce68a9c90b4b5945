/*
 * Plain holder for a course registration's three link objects (role, course section and
 * enrollment), each read and written through a getter and setter with no checks, so any of them is
 * null until set.
 */
package com.melvivik.qa.apex.deserializedobjects.courseregistration;

public class CourseRegistrationXLinksObject {

	private CourseRegistrationXLinkRoleId roleId;
	private CourseRegistrationXLinkCourseSectionId courseSectionId;
	private CourseRegistrationXLinkEnrollmentId enrollmentId;

	public CourseRegistrationXLinkRoleId getRoleId() {
		return roleId;
	}

	public void setRoleId(CourseRegistrationXLinkRoleId roleId) {
		this.roleId = roleId;
	}
	
	public CourseRegistrationXLinkCourseSectionId getCourseSectionId() {
		return courseSectionId;
	}

	public void setCourseSectionId(CourseRegistrationXLinkCourseSectionId courseSectionId) {
		this.courseSectionId = courseSectionId;
	}

		public CourseRegistrationXLinkEnrollmentId getEnrollmentId() {
		return enrollmentId;
	}

	public void setEnrollmentId(CourseRegistrationXLinkEnrollmentId enrollmentId) {
		this.enrollmentId = enrollmentId;
	}

	
	

}
