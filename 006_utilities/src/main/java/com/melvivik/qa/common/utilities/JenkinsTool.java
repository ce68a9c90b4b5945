package com.melvivik.qa.common.utilities;

import org.apache.log4j.Logger;

/**
 * A set of methods to dynamically define the CI Jenkins environment
 */
public class JenkinsTool {

	private static final Logger logger = Logger.getLogger(JenkinsTool.class);
	private static int buildNum;

	// grab the CI build number from the environment and cache it.
	static {
		int newBuildNum;
		String build = System.getenv("BUILD_NUMBER");

		try {
			// An unset variable passes null here, which also throws NumberFormatException and
			// leads to the timestamp fallback.
			newBuildNum = Integer.valueOf(build); // we need to convert our new
													// build string into an
													// integer
		} catch (NumberFormatException nfe) {
			try {
				// NumberFormatException is caught here if the build
				// number is nonexistent
				build = DateTools.getTimeStamp();
				// An eight-digit MMddHHmm always fits in an int. A leading zero drops out:
				// "03051407" becomes 3051407.
				newBuildNum = Integer.valueOf(build);
			} catch (NumberFormatException nfe2) {
				// still fail operations
				newBuildNum = -1;
			}

		}

		buildNum = newBuildNum; // there is more stuff above that can set the
								// value of newBuildNum before this is executed
	}

	/**
	 * Gets the timestamp as a MMddHHmm integer if there is no CI Build number
	 * captured from Jenkins
	 * 
	 * @return the CI build number, or the MMddHHmm integer if CI build is not defined
	 */
	public static int getCIBuildNumber() {
		return buildNum;
	}

	/**
	 * Gets the Jenkins Console job name
	 * 
	 * @return the name of the Jenkins job name, or Manual if there is no CI Job
	 *         Name found
	 */
	public static String getCIJobName() {
		String jobName = System.getenv("JOB_NAME");

		if (jobName == null) {
			// "Manual" marks a run outside a CI job.
			jobName = "Manual";
		}
		logger.debug("JOB_NAME=" + jobName);
		return jobName;
	}

}
