package com.melvivik.qa.common.ziggyfw.validators.validatable;

import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.utilities.Tools;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Static date checks driven by a ValidatableField annotation. Comparisons against now or against
 * other fields use the annotation's tolerance.
 */
public class DateFieldValidator {
	
	/**
	 * Used only to render dates in error messages, and shared by every call.
	 */
	private static FastDateFormat formatter = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	public static void validate(Date fieldValue, ValidatableField annt, Validatable vInstance) throws ValidationException {
		
		// The same tolerance applies to every comparison below. The before-field and after-field
		// checks run unconditionally, so a null date or null instance always throws, even when no
		// field names are given.
		long dateComparisonTolerance = annt.dateComparisonTolerance();
		
		// verify dateIsAlwaysBeforeNow
        if (annt.dateIsAlwaysBeforeNow()) {
            verifyDateBeforeNow(fieldValue, dateComparisonTolerance);
        }
        
        // verify dateIsAlwaysAfterNow
        if (annt.dateIsAlwaysAfterNow()) {
            verifyDateAfterNow(fieldValue, dateComparisonTolerance);
        }
        
        // verify the date field is before another date field
        verifyDateIsBeforeFields(fieldValue, dateComparisonTolerance, vInstance, annt.dateIsBeforeDateFieldsNamed());
        
        // verify the date field is after another date field
        verifyDateIsAfterFields(fieldValue, dateComparisonTolerance, vInstance, annt.dateIsAfterDateFieldsNamed());
	}
	
	/**
	 * Date is expected to occur after each date found in dateFieldNamed.
	 * 
	 * Non-null dates are expected to be exactly equal or after.
	 * 
	 * Test Pattern: fieldValue must be after the dates found in: dateFieldsNamed
	 * 
	 * @param fieldValue
	 * 			the date to perform the test
	 * @param dcTol 
	 * 			the date comparison tolerance
	 * @param vInstance
	 * 			the validatable instance containing the fields with dates to evaluate
	 * @param dateFieldsNamed
	 * 			the date types found on the class with the names sited in dateFieldsNamed
	 * @throws ValidationException
	 */
	public static void verifyDateIsAfterFields(Date fieldValue, long dcTol, Validatable vInstance, String...dateFieldsNamed) throws ValidationException {
		// null parameter check
		if ((fieldValue == null) || (vInstance == null)) {
			throw new ValidationException(
					String.format("Cannot validate dateIsAfterFields when null values are passed. "
							+ "Value: %s, Validatable: %s", 
							fieldValue, vInstance));
		}
		
		// for each field match verify that the date evaluation occurs
		for (String fieldName : dateFieldsNamed) {
			try {
				// An empty name list makes the loop do nothing. A referenced field holding null is
				// skipped, so an unset other date never fails this check.
				Object dateObj = vInstance.getFieldValue(fieldName);
				
				// A non-null value that is not a Date is rejected rather than compared.
				if ((dateObj != null) && !(dateObj instanceof Date)) {
					throw new ValidationException(String.format("The field named '%s' is not a java.util.Date field.", fieldName));
				}
				
				// once found, the date should match in the following pattern
				// fieldValue is expected to occur after every date
				// equals is ok
				// the comparison is made within the date comparison tolerance
				if ((dateObj != null) && (Tools.compareDatesWithTolerance((Date)dateObj, fieldValue, dcTol) == -1)) {
					// Fails only when compareDatesWithTolerance(other, fieldValue, dcTol) returns
					// -1. Every other result, including 0, passes.
					throw new ValidationException(
							String.format("The date field value is expected to be after another date field." +
									" %s should be after %s[%s]", 
									formatter.format(fieldValue), fieldName, formatter.format((Date)dateObj)));
				}
			} catch (Exception ex) {
				// Any exception raised in the try block is rethrown as a ValidationException that
				// carries the full list of names and the original message text.
				throw new ValidationException(
						String.format("DateFieldValidator: An invalid field name was provided when validating dateIsAfterFields. "
								+ "Field Names: %s\nException: %s", Arrays.toString(dateFieldsNamed), ex.getMessage()));
			}
		}
	}
	
	/**
	 * Date is expected to occur before each date found in beforeDateFieldsNamed.
	 * 
	 * Non-null dates are expected to be exactly equal or before.
	 * 
	 * Test Pattern: fieldValue must be before the dates found in: dateFieldsNamed
	 * 
	 * @param fieldValue
	 * 			the date to perform the test
	 * @param dcTol 
	 * 			the date comparison tolerance
	 * @param vInstance
	 * 			the validatable instance containing the fields with dates to evaluate
	 * @param beforeDateFieldsNamed
	 * 			the date types found on the class with the names sited in dateFieldsNamed
	 * @throws ValidationException
	 */
	public static void verifyDateIsBeforeFields(Date fieldValue, long dcTol, Validatable vInstance, String...beforeDateFieldsNamed) throws ValidationException {
		// null parameter check
		if ((fieldValue == null) || (vInstance == null)) {
			throw new ValidationException(
					String.format("Cannot validate dateIsBeforeFields when null values are passed. "
							+ "Value: %s, Validatable: %s", 
							fieldValue, vInstance));
		}
		
		// for each field match verify that the date evaluation occurs
		for (String fieldName : beforeDateFieldsNamed) {
			try {
				// Same lookup rules as the after check: null values are skipped and non-Date
				// values are rejected.
				Object dateObj = vInstance.getFieldValue(fieldName);
				
				if ((dateObj != null) && !(dateObj instanceof Date)) {
					throw new ValidationException(String.format("The field named '%s' is not a java.util.Date field.", fieldName));
				}
				
				// once found, the date should match the following pattern
				// fieldValue is expected to occur before beforeDate
				// equals is ok
				// the comparison is made within the date comparison tolerance
				if ((dateObj != null) && (Tools.compareDatesWithTolerance((Date)dateObj, fieldValue, dcTol) == 1)) {
					// Mirror of the after check: this fails only when the comparison returns 1.
					throw new ValidationException(
							String.format("The date field value is expected to be before another date field." +
									" %s should be before %s[%s]", 
									formatter.format(fieldValue), fieldName, formatter.format((Date)dateObj)));
				}
			} catch (Exception ex) {
				throw new ValidationException(
						String.format("DateFieldValidator: An invalid field name was provided when validating dateIsBeforeFields. "
								+ "Field Names: %s\nException: %s", Arrays.toString(beforeDateFieldsNamed), ex.getMessage()));
			}
		}
		
	}

	
	/**
	 * verifies that the date exists in the future
	 * 
	 * @param fieldValue
	 * 			the date to perform the test
	 * @param dcTol 
	 * 			the date comparison tolerance
	 * @throws ValidationException
	 */
	public static void verifyDateAfterNow(Date fieldValue, long dcTol) throws ValidationException {
		// null parameter check
		if (fieldValue == null) {
			throw new ValidationException("The date field value is null. Expected to be after today.");
		}

		// now is sampled once per call, so the check and the message use the same instant. The
		// check fails only when compareDatesWithTolerance(now, fieldValue, dcTol) returns -1.
		Date now = new Date();

		// fieldValue is expected to be after now
		if (Tools.compareDatesWithTolerance(now, fieldValue, dcTol) == -1) {
			throw new ValidationException(
					String.format("The date field value should be after today." +
							" %s is before Now(%s).", 
							formatter.format(fieldValue), formatter.format(now)));
		}
	}
	
	/**
	 * verifies that the date exists in the past
	 * 
	 * @param fieldValue
	 * 			the date to perform the test
	 * @param dcTol 
	 * 			the date comparison tolerance
	 * @throws ValidationException
	 */
	public static void verifyDateBeforeNow(Date fieldValue, long dcTol) throws ValidationException {
		// null parameter check
		if (fieldValue == null) {
			throw new ValidationException("The date field value is null. Expected to be before today.");
		}

		// now is sampled once per call, so results depend on when validation runs. The check fails
		// only when the comparison returns 1.
		Date now = new Date();

		// fieldValue is expected to be before now
		if (Tools.compareDatesWithTolerance(now, fieldValue, dcTol) == 1) {
			throw new ValidationException(
					String.format("The date field value should be before today." +
							" %s is after Now(%s).", 
							formatter.format(fieldValue), formatter.format(now)));
		}
	}
	

}
