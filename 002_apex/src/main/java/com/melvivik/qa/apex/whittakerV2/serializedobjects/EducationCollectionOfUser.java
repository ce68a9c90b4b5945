/*
 * Wraps a single EducationTopLevelObject under an education property, with a plain getter and
 * setter.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

public class EducationCollectionOfUser {
	
	private EducationTopLevelObject education;

	public EducationTopLevelObject getEducation() {
		return this.education;
	}
	
	public void setEducation(EducationTopLevelObject edu) {
		this.education = edu;
	}

}
