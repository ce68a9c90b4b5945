/*
 * A mutable bean with only the implicit empty constructor, so every field, including the nested
 * location, starts null and is filled through its setter.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

/**
 * One employment entry of a user profile.
 */
public class EmploymentSingleObject {

	private String jobTitle;
	private String company;
	private String startDate;
	private String endDate;
	/**
	 * Null until set; the setter keeps the caller's LocationSingleObject by reference.
	 */
	private LocationSingleObject location;

	public String getJobTitle() {
		return this.jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getCompany() {
		return this.company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public LocationSingleObject getLocation() {
		return this.location;
	}

	public void setLocation(LocationSingleObject location) {
		this.location = location;
	}
}
