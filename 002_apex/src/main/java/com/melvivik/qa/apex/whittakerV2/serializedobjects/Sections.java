/*
 * Plain bean of nine string fields. Values are filled through setters after the implicit
 * no-argument constructor, and none of them is checked, converted or defaulted, so unset fields
 * stay null.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * Request body that creates a section of a registrar course.
 */
public class Sections {

	private String courseId;
	private String sectionTitle;
	private String sectionCode;
	private String sectionDetails;
	private String sectionDescription;
	private String callNumber;
	/**
	 * Credits are held as text rather than a number, so whatever format the caller writes is sent
	 * unchanged.
	 */
	private String sectionCredits;
	/**
	 * Both enrollment-window values are plain strings, so their date format is entirely up to the
	 * caller. Their names are all lower case, unlike the camel-case fields above. Mapping by
	 * getter name gives the keys openenrollmentbegins and openenrollmentends exactly as written.
	 */
	private String openenrollmentbegins;
	private String openenrollmentends;

	public String getCourseId() {
		return this.courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getSectionTitle() {
		return this.sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getSectionDetails() {
		return this.sectionDetails;
	}

	public void setSectionDetails(String sectionDetails) {
		this.sectionDetails = sectionDetails;
	}

	public String getSectionDescription() {
		return this.sectionDescription;
	}

	public void setSectionDescription(String sectionDescription) {
		this.sectionDescription = sectionDescription;
	}

	public String getCallNumber() {
		return this.callNumber;
	}

	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}

	public String getSectionCredits() {
		return this.sectionCredits;
	}

	public void setSectionCredits(String sectionCredits) {
		this.sectionCredits = sectionCredits;
	}

	public String getOpenenrollmentbegins() {
		return this.openenrollmentbegins;
	}

	public void setOpenenrollmentbegins(String openenrollmentbegins) {
		this.openenrollmentbegins = openenrollmentbegins;
	}

	public String getOpenenrollmentends() {
		return this.openenrollmentends;
	}

	public void setOpenenrollmentends(String openenrollmentends) {
		this.openenrollmentends = openenrollmentends;
	}
}
