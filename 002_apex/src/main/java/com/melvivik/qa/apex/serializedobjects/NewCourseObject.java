/*
 * Carries the fields of a new course section as a mutable bean with no checks. Every field starts
 * null except credits, so each value the service needs must be set by the caller before sending.
 */
package com.melvivik.qa.apex.serializedobjects;

/**
 * Request body that creates a course section in an institution.
 */
public class NewCourseObject {

	/**
	 * The setter keeps the caller's array reference, so later changes to that array show in this
	 * body.
	 */
	private String[] callNumbers;
	private String courseCode;
	private String description;
	private String courseTitle;
	private String institutionId;
	/**
	 * Start and end dates are plain strings; nothing here parses them or checks their format or
	 * order.
	 */
	private String startDate;
	private String endDate;
	private String courseType;
	/**
	 * A primitive, so an unset credit count reads as 0 rather than missing.
	 */
	private int credits;
	private String sectionDetails;
	private String sectionCode;

	public String[] getCallNumbers() {
		return this.callNumbers;
	}

	public void setCallNumbers(String[] callNumbers) {
		this.callNumbers = callNumbers;
	}

	public String getCourseCode() {
		return this.courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCourseTitle() {
		return this.courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getInstitutionId() {
		return this.institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCourseType() {
		return this.courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public int getCredits() {
		return this.credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public String getSectionDetails() {
		return this.sectionDetails;
	}

	public void setSectionDetails(String sectionDetails) {
		this.sectionDetails = sectionDetails;
	}

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
}
