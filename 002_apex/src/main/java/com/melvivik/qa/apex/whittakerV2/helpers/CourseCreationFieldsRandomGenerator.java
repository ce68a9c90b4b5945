/*
 * Builds a course-creation body whose fields are filled with random values in the constructor, so
 * each new instance describes a distinct course. Random strings come from
 * RandomStringGeneratorHelper, and the avatar address comes from commons-lang RandomStringUtils.
 * The version alone is a fixed value.
 */
package com.melvivik.qa.apex.whittakerV2.helpers;

import com.melvivik.qa.apex.whittakerV2.serializedobjects.CourseCreationSingleObject;

import org.apache.commons.lang.RandomStringUtils;

public class CourseCreationFieldsRandomGenerator extends CourseCreationSingleObject {

 /**
  * Field initializers run right after super() returns and before the rest of the constructor body,
  * so this helper is ready for the setters below.
  */
 RandomStringGeneratorHelper randomStringGeneratorHelper = new RandomStringGeneratorHelper();
 
 
 public CourseCreationFieldsRandomGenerator() {
	 
	 super();
	 
	setCourseName((randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER)));
	
	
	setCourseTitle((randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER)));
	
	
	setDescription((randomStringGeneratorHelper.generateRandomString(20, RandomStringGeneratorHelper.Mode.ALPHALOWER)));
	
	
	String avatar = "http://www."
            + RandomStringUtils
                    .randomAlphabetic(6)
            + ".com/"
            + RandomStringUtils
                    .randomAlphabetic(5) + ".png";
	
	 setCourseAvatar(avatar);
	
	
	 // Yields for example "/ABCDE/" followed by twenty digits.
	 String contentRef = "/" + randomStringGeneratorHelper.generateRandomString(5,  RandomStringGeneratorHelper.Mode.ALPHAUPPER) + "/"
			             + randomStringGeneratorHelper.generateRandomString(20,  RandomStringGeneratorHelper.Mode.NUMERIC);
	 
	 setCourseContentRef(contentRef) ;
	
	
	 setCourseType((randomStringGeneratorHelper.generateRandomString(5, RandomStringGeneratorHelper.Mode.ALPHALOWER)));
	 
	 setDisplayInCatalog((randomStringGeneratorHelper.randomNumber(10, 1)));
	 
	 setSourceCourseId((randomStringGeneratorHelper.generateRandomString(20, RandomStringGeneratorHelper.Mode.NUMERIC)));
	 
	 setMasterType(randomStringGeneratorHelper.generateRandomString(6, RandomStringGeneratorHelper.Mode.ALPHALOWER));
	 
	 // The version is the one fixed field, always "1.0".
	 setCourseVersion("1.0");
	 
	 setCourseCredits((randomStringGeneratorHelper.generateRandomString(1, RandomStringGeneratorHelper.Mode.NUMERIC)));
	 
 }
}
