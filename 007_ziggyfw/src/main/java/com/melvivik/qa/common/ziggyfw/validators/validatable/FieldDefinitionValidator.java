package com.melvivik.qa.common.ziggyfw.validators.validatable;

import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField.FieldDefinitions;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Applies the CREATED_DATE and UPDATED_DATE definitions from a field's ValidatableField
 * annotation, cross-checking them against other fields of the same Validatable.
 */
public class FieldDefinitionValidator {

	/**
	 * Used only to format dates in error messages.
	 */
	private static FastDateFormat formatter = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	
	public static void validate(Date fieldValue, ValidatableField annt, Validatable vInstance) throws ValidationException {
		
		FieldDefinitions[] validateAsList = annt.validateAs();
		
		// There is no validation
		if ((validateAsList == null) || (validateAsList.length == 0)) {
			// No definitions means there is nothing to check. This is not an error.
			return;
		}
		
		// Every listed definition runs, so a field marked both CREATED_DATE and UPDATED_DATE gets
		// both checks. Definitions without a case are ignored.
		for(FieldDefinitions vType : validateAsList) {
			switch (vType) {
			case CREATED_DATE:
				verifyCreatedDate(fieldValue, annt, vInstance);
				break;
			case UPDATED_DATE:
				verifyUpdatedDate(fieldValue, annt, vInstance);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * validate a list of field definitions against validatableField annotation
	 * 
	 * @param fDef
	 * 			the field definition to look for
	 * @param vfa
	 * 			A ValidatableField annotation
	 * @return
	 * 			true when the fDef is on the list, false otherwise
	 */
	public static boolean annotationContains(FieldDefinitions fDef, ValidatableField vfa) {
		// A field without the annotation never matches.
		if (vfa == null) {
			return false;
		}
		
		FieldDefinitions[] fDefList = vfa.validateAs();
		
		if ((fDefList == null) || (fDefList.length == 0)) {
			return false;
		}
		
		for (FieldDefinitions def : fDefList) {
			if (def.equals(fDef)) {
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * return the list with field names in vInstance
	 * that match the supplied field definition
	 * 
	 * @param fDef
	 * 			the supplied field definition
	 * @param vInstance
	 * 			the object holding the fields
	 * @return
	 * 			list with field names that match the definition, can be empty
	 */
	public static List<String> getFieldsWithDefinition(FieldDefinitions fDef, Validatable vInstance) {
		// list of all validatable_fields in the instance
		List<String> vFields = vInstance.getValidatableFieldNames();
		// Order follows getValidatableFieldNames(), and the created and updated checks use only
		// the first match.
		List<String> foundFields = new ArrayList<String>();
		
		for (String fieldName : vFields) {
			// get the annotation on the field and test for the supplied field definition
			ValidatableField vfa = vInstance.getValidatableFieldAnnotation(fieldName);
			if (FieldDefinitionValidator.annotationContains(fDef, vfa)) {
				foundFields.add(fieldName);
			}
		}
		
		return foundFields;
	}
	
	/**
	 * verify that the created date occurs before Now and before update-dates
	 * 
	 * @param fieldValue
	 * @param annt
	 * @param vInstance
	 * @throws ValidationException
	 * 
	 * PreCondition: the annotation is assumed to be the annotation on the fieldValue
	 */
	public static void verifyCreatedDate(Date fieldValue, 
										ValidatableField annt, 
										Validatable vInstance) throws ValidationException {
		
		if (fieldValue == null) {
			throw new ValidationException("verifyCreatedDate: Cannot validate a null value!");
		}
		
		// obtain the date comparison tolerance
		long dcTol = annt.dateComparisonTolerance();
		
		// verify the date occurs before now
		DateFieldValidator.verifyDateBeforeNow(fieldValue, dcTol);
		
		// obtain the fields with definitions of: UPDATED_DATE
		List<String> updatedDateFields = getFieldsWithDefinition(FieldDefinitions.UPDATED_DATE, vInstance);
		// verify that the created_date is before the first of these dates
		
		if (updatedDateFields.size() > 0) {
			// Only the first UPDATED_DATE field is compared, and any others are ignored.
			String updatedDateField = updatedDateFields.get(0);
			// get the field sited in: updatedDateField
			try {
				// A null updated date is skipped. Unlike the before-now check, this comparison has
				// no tolerance: equal instants pass, but a created date one millisecond later
				// fails. A non-Date value fails the cast and is reported through the generic
				// catch.
				Object updatedDate = vInstance.getFieldValue(updatedDateField);
				
				// verify that the field value occurs before this update_date
				// created-date must occur before update-date
				if ((updatedDate != null) && (fieldValue.after(((Date)updatedDate)))) {
					throw new ValidationException(
							String.format("The date field value is expected to be before updated date field." +
									" %s should be before %s[%s]", 
									formatter.format(fieldValue), updatedDateField, formatter.format((Date)updatedDate)));
				}
			} catch (ValidationException vEx) {
				// Rethrown unchanged so the specific message is not rewrapped by the generic catch
				// below.
				throw vEx;
			} catch (Exception ex) {
				// Wraps lookup or cast failures and keeps the cause.
				throw new ValidationException(ex.getMessage(), ex);
			}
			
		}
		
	}
	
	/**
	 * verify that the updated date occurs before Now and after created-dates
	 * 
	 * @param fieldValue
	 * @param annt
	 * @param vInstance
	 * @throws ValidationException
	 * 
	 * PreCondition: the annotation is assumed to be the annotation on the fieldValue
	 */
	public static void verifyUpdatedDate(Date fieldValue, 
										ValidatableField annt, 
										Validatable vInstance) throws ValidationException {
		
		if (fieldValue == null) {
			throw new ValidationException("verifyUpdatedDate: Cannot validate a null value!");
		}
		
		// obtain the date comparison tolerance
		long dcTol = annt.dateComparisonTolerance();
		
		// verify the date occurs before now
		DateFieldValidator.verifyDateBeforeNow(fieldValue, dcTol);
		
		// obtain the fields with definitions of: CREATED_DATE
		List<String> createdDateFields = getFieldsWithDefinition(FieldDefinitions.CREATED_DATE, vInstance);
		// verify that the updated_date is after the first of these dates
		
		if (createdDateFields.size() > 0) {
			// assuming one created date definition	
			String createdDateField = createdDateFields.get(0);
			// get the field sited in: createdDateField
			try {
				// Mirror of verifyCreatedDate: a null created date is skipped, there is no
				// tolerance, and equal instants pass.
				Object createdDate = vInstance.getFieldValue(createdDateField);
				
				// verify that the field value occurs after this created_date
				// update-date must occur after created-date
				if ((createdDate != null) && (fieldValue.before(((Date)createdDate)))) {
					throw new ValidationException(
							String.format("The date field value is expected to be after created date field." +
									" %s should be after %s[%s]", 
									formatter.format(fieldValue), createdDateField, formatter.format((Date)createdDate)));
				}
			} catch (ValidationException vEx) {
				throw vEx;
			} catch (Exception ex) {
				throw new ValidationException(ex.getMessage(), ex);
			}
		}
	}
}
