package com.melvivik.qa.common.ziggyfw.validators.validatable;

import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

/**
 * A {@link ValidatableField} annotation has been added to a field with an association to a java.lang.Number based field.
 * A validation rule exists and can be evaluated on this field.
 * 
 * @see ValidatableField
 */
public class NumberFieldValidator {

	/**
	 * Evaluate the fieldValue based on the values in the {@link ValidatableField} annotation.
	 * 
	 * This call will evaluate the following rules:
	 * 
	 * <b>the field value is greater than or equal to the minimum</b>
	 * <br>
	 * <b>the field value is less than or equal to the maximum</b>
	 * 
	 * @param fieldValue
	 * 			the value to evaluate
	 * @param annt
	 * 			the annotation specifying the evaluation rules
	 * @throws ValidationException
	 */
	public static void validate(Object fieldValue, ValidatableField annt) throws ValidationException {
		
		// verify minValue
        verifyMinValue(fieldValue, annt.minValue());
        
        // verify maxValue
        verifyMaxValue(fieldValue, annt.maxValue());
		
	}
	
	/**
	 * verifies that the fieldValue is at most the maximum
	 * 
	 * @param fieldValue
	 * 			the field value to verify
	 * @param maximum
	 * 			the maximum value
	 * @throws ValidationException
	 * 
	 * PreCondition: A null maximum value is skipped
	 */
	public static void verifyMaxValue(Object fieldValue, Integer maximum) throws ValidationException {
		// A null maximum skips the check entirely.
		if (maximum == null) {
			return;
		}
		
		// Only Integer, Long, Double and Float are handled. Other Number types such as Short or
		// BigDecimal fall through to the error branch.
		if (fieldValue instanceof Integer) {
			
			Integer iFv = (Integer)fieldValue;
			// A value equal to the maximum passes.
			if (iFv > maximum) {
				throw new ValidationException(
						String.format("The field value is more than the specified maximum. Value: %d, maximum: %d", iFv, maximum));
			}
			
		} else if (fieldValue instanceof Long) {
			
			Long lFv = (Long)fieldValue;
			// The Integer bound is widened to long for the comparison.
			if (lFv > maximum) {
				throw new ValidationException(
						String.format("The field value is more than the specified maximum. Value: %d, maximum: %d", lFv, maximum));
			}
		} else if (fieldValue instanceof Double) {
			
			Double dFv = (Double)fieldValue;
			// Compared as double, so fractions count: 5.5 with maximum 5 fails, while 5.0 passes.
			if (dFv > maximum) {
				throw new ValidationException(
						String.format("The field value is more than the specified maximum. Value: %.3f, maximum: %d", dFv, maximum));
			}
			
		} else if (fieldValue instanceof Float) {
			
			Float fFv = (Float)fieldValue;
			if (fFv > maximum) {
				throw new ValidationException(
						String.format("The field value is more than the specified maximum. Value: %.3f, maximum: %d", fFv, maximum));
			}
			
		} else {
			throw new ValidationException(
					"The field value is not an instance of a number. Field Value Class: " + fieldValue.getClass().getSimpleName());
		}
	}
	
	/**
	 * verifies that the fieldValue is at least the minimum
	 * 
	 * @param fieldValue
	 * 			the field value to verify
	 * @param minimum
	 * 			the minimum value
	 * @throws ValidationException
	 * 
	 * PreCondition: A null minimum value is skipped
	 */
	public static void verifyMinValue(Object fieldValue, Integer minimum) throws ValidationException {
		if (minimum == null) {
			return;
		}
		
		// Same type rules as verifyMaxValue. A value equal to the minimum passes.
		if (fieldValue instanceof Integer) {
			
			Integer iFv = (Integer)fieldValue;
			if (iFv < minimum) {
				throw new ValidationException(
						String.format("The field value is less than the specified minimum. Value: %d, minimum: %d", iFv, minimum));
			}
			
		} else if (fieldValue instanceof Long) {
			
			Long lFv = (Long)fieldValue;
			if (lFv < minimum) {
				throw new ValidationException(
						String.format("The field value is less than the specified minimum. Value: %d, minimum: %d", lFv, minimum));
			}
		} else if (fieldValue instanceof Double) {
			
			Double dFv = (Double)fieldValue;
			// For example, 2.9 with minimum 3 fails.
			if (dFv < minimum) {
				throw new ValidationException(
						String.format("The field value is less than the specified minimum. Value: %.3f, minimum: %d", dFv, minimum));
			}
			
		} else if (fieldValue instanceof Float) {
			
			Float fFv = (Float)fieldValue;
			if (fFv < minimum) {
				throw new ValidationException(
						String.format("The field value is less than the specified minimum. Value: %.3f, minimum: %d", fFv, minimum));
			}
			
		} else {
			throw new ValidationException(
					"The field value is not an instance of a number. Field Value Class: " + fieldValue.getClass().getSimpleName());
		}
	}

}
