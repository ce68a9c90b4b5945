package com.melvivik.qa.common.ziggyfw.validators.validatable;

import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import org.apache.commons.lang3.StringUtils;

/**
 * A not null value is required.
 * 
 * Providing a null value for a field that through reflection has been determined as required will result in a ValidationException.
 * 
 */
public class RequiredFieldValidator {

	/**
	 * verifyRequiredField will confirm that the fieldValue is not null and not empty
	 * 
	 * @param fieldName
	 * 			the name of the field
	 * @param fieldValue
	 * 			the object representing the value of: fieldName
	 * @throws ValidationException
	 */
	public static void verifyRequiredField(String fieldName, Object fieldValue) throws ValidationException {
		// value cannot be null
		if (fieldValue == null) {
			throw new ValidationException(
					String.format("Required Field missing value. Field: '%s' Value is null.", fieldName));
		}

		// not null is not enough, a value has to exist
		// value cannot be whitespace for any non-Validatable - `String` object
		// Validatable objects should implement `isEmpty()`
	
		// for Object classes that have implemented the Validatable interface, check: isEmpty()
		if ( Validatable.class.isAssignableFrom( fieldValue.getClass() ) ) {	
			// A non-null Validatable must also report that it is not empty.
			Validatable vField = (Validatable)fieldValue;
			if (vField.isEmpty()) {
				throw new ValidationException(
						String.format("Required Field missing value. "
								+ "Field: '%s' Value is a Validatable class and isEmpty() returns true.", fieldName));
			}
		}
		
		// for String fieldValues
		if ( String.class.isAssignableFrom( fieldValue.getClass() ) ) {	
			// Whitespace-only strings count as missing, so "  " fails. Any other non-null type,
			// such as an empty list, passes.
			if (StringUtils.isBlank((String)fieldValue)) {
				throw new ValidationException(
						String.format("Required Field missing value. Field: '%s' Value is an empty String.", fieldName));
			}
		}
		
	}
}
