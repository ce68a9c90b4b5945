package com.melvivik.qa.common.ziggyfw.validators.validatable;

import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link ValidatableField} annotation has been added to a field that is associated to a String type.
 * Meaning a String field, or a String[] field.
 * A validation rule exists and can be evaluated on this field.
 * 
 */
public class StringFieldValidator {
	
	/**
	 * Logs skipped enum and pattern checks at debug level.
	 */
	private static Logger logger = LoggerFactory.getLogger(StringFieldValidator.class);

	/**
	 * Evaluate the fieldValue based on the values in the {@link ValidatableField} annotation. 
	 * 
	 * This call will evaluate the following rules:
	 * 
	 * <b>Minimum String Length is Not Violated</b>
	 * <br>
	 * <b>Maximum String Length is Not Violated where specified</b>
	 * <br>
	 * <b>The String value is one of the enum values where specified</b>
	 * <br>
	 * <b>The String value matches the pattern where testable</b>
	 * 
	 * @param fieldValue
	 * 			the String value under evaluation
	 * @param annotation
	 * 			the ValidatableField annotation associated with this field
	 * @throws ValidationException
	 * 
	 * @see ValidatableField
	 * @see java.util.regex.Pattern
	 */
	public static void validate(String fieldValue, ValidatableField annotation) throws ValidationException {

		// String Minimum Length
        verifyMinStringLength(fieldValue, annotation.minStringLength());

        // String Maximum Length
        if (annotation.maxStringLength() != -1) { // -1 means no maximum length check
            // Only exactly -1 skips the maximum check.
            verifyMaxStringLength(fieldValue, annotation.maxStringLength());
        }

        // String enum values
        verifyStringIsInEnum(fieldValue, annotation.stringEnum());
        
        // String pattern
        verifyStringPattern(fieldValue, annotation.pattern());

	}
	
	/**
	 * verifies that the string length is at least the minStringLength
	 * 
	 * @param fieldValue
	 * @param minStringLength
	 * @throws ValidationException
	 */
	public static void verifyMinStringLength(String fieldValue, Integer minStringLength) throws ValidationException {

		// A null string passes when minStringLength is 0 or less and fails when it is above 0.
		checkValues(fieldValue, minStringLength);

		if (fieldValue != null) {
    		Integer actualStringLength = fieldValue.length();
            // Length is String.length(), which counts UTF-16 units. A length equal to the minimum
            // passes.
            if (actualStringLength < minStringLength) {
            	throw new ValidationException("String Minimum Length", minStringLength.toString(), actualStringLength.toString());
            }
    	}
	}


	/**
	 * Shared by the min and max checks. The second argument is the length above which a null value
	 * becomes an error.
	 */
	private static void checkValues(Object fieldValue, Integer minStringLength) throws ValidationException {
		// verify params
		if (minStringLength == null) {
    		throw new ValidationException("Unable to verify the string length with a null expected length.");
    	}
		
		if ((fieldValue == null) && (minStringLength > 0)) {
    		throw new ValidationException("String Length", minStringLength.toString(), "null");
    	}
	}
	
	/**
	 * verify the field value is no longer than the specified legnth
	 * 
	 * @param fieldValue
	 * 				the String value under evaluation
	 * @param maxStringLength
	 * 				the max string length
	 * @throws ValidationException
	 */
	public static void verifyMaxStringLength(String fieldValue, Integer maxStringLength) throws ValidationException {
		
		// Passing 0 means a null string always passes the maximum check.
		checkValues(fieldValue, 0);


		if (fieldValue != null) {
    		Integer actualStringLength = fieldValue.length();
            // A length equal to the maximum passes. Length 10 with max 10 is fine.
            if (actualStringLength > maxStringLength) {
            	throw new ValidationException("String Maximum Length", maxStringLength.toString(), actualStringLength.toString());
            }
    	}
	}
	
	/**
	 * verify the field value is within the specified enum values
	 * 
	 * @param fieldValue
	 * 			the String value under evaluation
	 * @param enums
	 * 			the valid String values
	 * @throws ValidationException
	 */
	public static void verifyStringIsInEnum(String fieldValue, 
											String[] enums) throws ValidationException {
		// if enum values are null or empty, return; there is no test
		if ((enums == null) || (enums.length == 0)) {
			logger.debug("StringFieldValidator.verifyStringIsInEnum() was called with a null or empty list of enums. "
					+ "Arrays.toString(enums) = " + Arrays.toString(enums));
			// A null or empty list disables the check.
			return;
		}
		
		// test the enums
		for (String eNum : enums) {
			// Exact, case-sensitive match. A null fieldValue matches no entry, so it fails
			// whenever enums are given.
			if (eNum.equals(fieldValue)) {
				return;
			}
		}
		
		//the string value was not found
		throw new ValidationException(
				String.format("The String value was not found in the list of enums.\nValue: %s\nEnums: %s", 
						fieldValue, Arrays.toString(enums)));
	}
	
	/**
	 * verify the field value matches the specified string pattern
	 * 
	 * @param fieldValue
	 * 			the String value under evaluation
	 * @param strPattern
	 * 			the String representing the pattern to match
	 * @throws ValidationException
	 * @see java.util.regex.Pattern
	 */
	public static void verifyStringPattern(String fieldValue, 
											String strPattern) throws ValidationException {
		// if the pattern is blank return; there is no test
		if (StringUtils.isBlank(strPattern)) {
			logger.debug("StringFieldValidator.verifyStringPattern() was called with a blank string pattern.");
			return;
		}
		
		// create the pattern and match it to the fieldValue
		if ((fieldValue == null) || !fieldValue.matches(strPattern)) {
			// String.matches requires the whole value to match, so the pattern [0-9]+ rejects 12a.
			throw new ValidationException(
					String.format("The String value does not match the required pattern.\nValue: %s\nPattern: %s", 
							fieldValue, strPattern));
		}
	}

}
