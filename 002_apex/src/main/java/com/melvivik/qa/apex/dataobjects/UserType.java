/*
 * Kinds of user a UserObject is tagged with, including Undefined.
 */
package com.melvivik.qa.apex.dataobjects;

public enum UserType {
	Professor, Student, TA, Admin, RealEd, Undefined
}
