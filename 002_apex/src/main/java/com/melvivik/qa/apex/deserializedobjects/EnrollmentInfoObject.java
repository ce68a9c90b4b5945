/*
 * Jackson binds an enrollment whose JSON keys match the field names, ignoring any extra key; an
 * absent key leaves its field null. It is the element type of EnrollmentCollectionObject's array
 * and the data of EnrollmentResultObject, so list and creation replies share this shape.
 */
package com.melvivik.qa.apex.deserializedobjects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One enrollment: the enrolled person's email and names, and links to the person, institution and
 * institution role.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentInfoObject {

	private String id;
	private String email;
	private String firstName;
	private String lastName;
	/**
	 * Null when the reply carries no xlinks key.
	 */
	private EnrollmentXlinkCollection xlinks;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public EnrollmentXlinkCollection getXlinks() {
		return this.xlinks;
	}

	public void setXlinks(EnrollmentXlinkCollection xlinks) {
		this.xlinks = xlinks;
	}
}
