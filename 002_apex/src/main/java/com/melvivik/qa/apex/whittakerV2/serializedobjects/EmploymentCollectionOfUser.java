/*
 * Wraps a single EmploymentSingleObject under an employment property, with a plain getter and
 * setter.
 */
package com.melvivik.qa.apex.whittakerV2.serializedobjects;

public class EmploymentCollectionOfUser {

	private EmploymentSingleObject employment;

	public EmploymentSingleObject getEmployment() {
		return this.employment;
	}
	
	public void setEmployment(EmploymentSingleObject emp) {
		this.employment = emp;
	}	
}
