/*
 * Builds a section request body for a given course id. The constructor fills the remaining fields
 * with random strings of fixed lengths and modes from RandomStringGeneratorHelper. The enrollment
 * start and end are both set from the current time.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.whittakerV2.serializedobjects.Sections;

public class CourseSectionRandomFieldsGenerator extends Sections {

	RandomStringGeneratorHelper randomStringGenerator = new RandomStringGeneratorHelper();
	CourseCreationHelper courseCreate = new CourseCreationHelper();
	
	public CourseSectionRandomFieldsGenerator(String courseId) throws Exception  {

		super();

		// The caller's course id is stored as given; it must name an existing course for the
		// section POST to refer to it.
		setCourseId(courseId);	

		setSectionTitle(randomStringGenerator
				.generateRandomString(8, RandomStringGeneratorHelper.Mode.ALPHA));

		setSectionCode(randomStringGenerator.generateRandomString(6,
				RandomStringGeneratorHelper.Mode.ALPHANUMERIC));

		setSectionDetails(randomStringGenerator.generateRandomString(10,
				RandomStringGeneratorHelper.Mode.ALPHANUMERIC));

		setSectionDescription(randomStringGenerator.generateRandomString(20,
				RandomStringGeneratorHelper.Mode.ALPHASPECIALNUMERIC));

		setCallNumber(randomStringGenerator.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHANUMERIC));

		setSectionCredits(randomStringGenerator.generateRandomString(2,
				RandomStringGeneratorHelper.Mode.NUMERIC));

		// Start and end both come from the current time, so the enrollment window is at most the
		// moment between these two calls.
		setOpenenrollmentbegins(randomStringGenerator
				.generateCurrentDateTimeFormat());

		setOpenenrollmentends(randomStringGenerator
				.generateCurrentDateTimeFormat());

	}

}
