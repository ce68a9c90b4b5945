/*
 * Maps the stored environment type to a fixed client id string for one service. The constructor
 * keeps the environment, and each getter switches on it and throws a checked Exception for any
 * environment it does not list.
 */
package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;

public class ApigeeClientIdFactory {

	private EnvironmentType envType;

	public ApigeeClientIdFactory(EnvironmentType envType) {
		this.envType = envType;
	}

	public String getCourseStructureClientId() throws Exception {

		switch (envType) {
		case Dev:
			return "YOUR_COURSE_STRUCTURE_CLIENT_ID";
		case Staging:
			return "YOUR_COURSE_STRUCTURE_CLIENT_ID";
		case Production:
			return "YOUR_PRODUCTION_COURSE_STRUCTURE_CLIENT_ID";
		default:
			throw new Exception("Unable to determine Apiggee client id for course structure for environment type of " + envType);
		}
	}
	
	/**
	 * Only Staging has a value here, so Dev and Production both reach the default branch and
	 * throw.
	 */
	public String getPiClientId() throws Exception {

		switch (envType) {
		case Staging:
			return "YOUR_PI_CLIENT_ID";
		default:
			throw new Exception("Unable to determine Apiggee client id for course structure for environment type of " + envType);
		}
	}
	
	
	
	
}
