/*
 * A mutable bean nesting a LocationSingleObject and a list of ConcentrationSingleObject. Every
 * field starts null except concentrations, which is an empty LinkedList from construction. Callers
 * can therefore add concentrations through the getter, but must set courses and location before
 * using them.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

import java.util.LinkedList;
import java.util.List;

/**
 * One education entry of a user profile. The concentrations list starts empty, so a builder can
 * add to it straight away.
 */
public class EducationTopLevelObject {

	private String institution;
	private String status;
	/**
	 * Unlike concentrations, courses starts null, so a list has to be set before anything is
	 * added.
	 */
	private List<String> courses;
	private String startDate;
	private String endDate;
	private LocationSingleObject location;
	private String yearInProgram;
	private List<ConcentrationSingleObject> concentrations = new LinkedList<ConcentrationSingleObject>();

	public String getInstitution() {
		return this.institution;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<String> getCourses() {
		return this.courses;
	}

	public void setCourses(List<String> courses) {
		this.courses = courses;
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

	public String getYearInProgram() {
		return this.yearInProgram;
	}

	public void setYearInProgram(String yearInProgram) {
		this.yearInProgram = yearInProgram;
	}

	/**
	 * Returns the live list, not a copy, so adding to the result changes this entry.
	 */
	public List<ConcentrationSingleObject> getConcentrations() {
		return this.concentrations;
	}

	/**
	 * Spelled as its caller spells it.
	 */
	public void setConcerntrations(List<ConcentrationSingleObject> concentrations) {
		// Replaces the whole list and keeps the caller's reference; passing null makes the getter
		// return null.
		this.concentrations = concentrations;
	}
}
