/*
 * A mutable bean holding the three ids of one registration, filled either through the constructor
 * or through the setters.
 */
package com.melvivik.qa.apex.serializedobjects;

/**
 * Request body that registers an enrollment in a course section with a course role.
 */
public class NewRegistrationObject {

	private String enrollmentId;
	private String courseSectionId;
	private String roleId;

	/**
	 * Leaves all three ids null for setter-based filling.
	 */
	public NewRegistrationObject() {
	}

	/**
	 * Arguments go enrollment, course section, then role; all are strings, so swapping two
	 * compiles without complaint.
	 */
	public NewRegistrationObject(String enrollmentId, String courseSectionId, String roleId) {
		this.enrollmentId = enrollmentId;
		this.courseSectionId = courseSectionId;
		this.roleId = roleId;
	}

	public String getEnrollmentId() {
		return this.enrollmentId;
	}

	public void setEnrollmentId(String enrollmentId) {
		this.enrollmentId = enrollmentId;
	}

	public String getCourseSectionId() {
		return this.courseSectionId;
	}

	public void setCourseSectionId(String courseSectionId) {
		this.courseSectionId = courseSectionId;
	}

	public String getRoleId() {
		return this.roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
