/*
 * Plain bean that groups three linked references for an enrollment: institution, person and
 * institution role. Each has a getter and setter, so a bean-based JSON mapper can fill it by
 * property name.
 */
package com.melvivik.qa.apex.deserializedobjects;

public class EnrollmentXlinkCollection {
	
	private EnrollmentXLinkInstitutionId institutionId;
	private EnrollmentXLinkPersonId personId;
	private EnrollmentXLinkInstitutionRoleId institutionRoleId;
	public EnrollmentXLinkInstitutionId getInstitutionId() {
		return institutionId;
	}
	public void setInstitutionId(EnrollmentXLinkInstitutionId institutionId) {
		this.institutionId = institutionId;
	}
	public EnrollmentXLinkPersonId getPersonId() {
		return personId;
	}
	public void setPersonId(EnrollmentXLinkPersonId personId) {
		this.personId = personId;
	}
	public EnrollmentXLinkInstitutionRoleId getInstitutionRoleId() {
		return institutionRoleId;
	}
	public void setInstitutionRoleId(EnrollmentXLinkInstitutionRoleId institutionRoleId) {
		this.institutionRoleId = institutionRoleId;
	}

}
