package com.melvivik.qa.common.ziggyfw.validators.validatable;

import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.util.List;

/**
 * @see ValidatableField
 */
public class ArrayFieldValidator {

	/**
	 * Evaluate the following rules (based on the contents of the {@link ValidatableField} annt.)
	 * <br>
	 * 	<b> verify the exact number of elements when the length specified</b>
	 * 	<b> verify the minimum array size</b>
	 * 	<b> verify the max array size when specified</b>
	 *
	 * @param fieldValue
	 * 				the value to evaluate
	 * @param annt
	 * 				the annotation specifying the rules for this field
	 * @throws ValidationException
	 */
	public static void validate(Object[] fieldValue, ValidatableField annt) throws ValidationException {

		// Validate the number of elements in a field
        int exactElements = annt.exactElements();
        // A negative exactElements, such as -1, disables the exact-count check, while 0 or more is
        // enforced. It runs before the min and max checks, so its message is the one reported when
        // several rules fail.
        if (exactElements > -1) {
        	ArrayFieldValidator.verifyCountOfElementsInField(fieldValue, exactElements);
        }

        // Validate Minimum Number of Elements in a Field
        Integer minElements = annt.minElements();
        // The minimum check always runs. A null array passes when minElements is 0 or less and
        // fails when it is above 0. For example, null with minElements 2 throws from checkValues.
        ArrayFieldValidator.verifyMinimumCountOfElementsInField(fieldValue, minElements);

        // Validate Maximum Number of Elements in a Field
        Integer maxElements = annt.maxElements();
        // As with exactElements, only a value of 0 or more enables the maximum check.
        if (maxElements > -1) {
            ArrayFieldValidator.verifyMaximumCountOfElementsInField(fieldValue, maxElements);
        }

	}


	/**
	 * Evaluate the list against the exact, minimum and maximum element counts
	 * found in the annotation
	 * @param fieldValue
	 * 		the value to evaluate
	 * @param annt
	 * 			the annotation that contains the validation rules
	 * @throws ValidationException
	 */
	public static void validate(List fieldValue, ValidatableField annt) throws ValidationException {

		// Validate the number of elements in a field
        int exactElements = annt.exactElements();
        // Same rules as the array overload, applied to List.size().
        if (exactElements > -1) {
        	ArrayFieldValidator.verifyCountOfElementsInField(fieldValue, exactElements);
        }

        // Validate Minimum Number of Elements in a Field
        Integer minElements = annt.minElements();
        ArrayFieldValidator.verifyMinimumCountOfElementsInField(fieldValue, minElements);

        // Validate Maximum Number of Elements in a Field
        Integer maxElements = annt.maxElements();
        if (maxElements > -1) {
            ArrayFieldValidator.verifyMaximumCountOfElementsInField(fieldValue, maxElements);
        }
	}


	/**
     * Verifies the exact number of elements in an array field
     *
     * @param arrayFieldValue
     * 			the object that contains array element(s)
     * @param expectedArrayLength
     * 			the exact number of array elements expected
     * @throws ValidationException
     *
     */
    public static void verifyCountOfElementsInField(Object[] arrayFieldValue, Integer expectedArrayLength) throws ValidationException {

    	// Rejects a null expected length, and a null array when more than 0 elements are expected.
    	// A null array with an expected length of 0 passes and is treated like an empty one.
    	checkValues(arrayFieldValue, expectedArrayLength);

    	// A null array only reaches this point when the expected length is 0 or less, so it is
    	// skipped rather than measured.
    	if (arrayFieldValue != null) {
    		int actualArrayLength = arrayFieldValue.length;
            if (actualArrayLength != expectedArrayLength) {
            	throw new ValidationException(
            			String.format("The array field value length does not match expectations. "
            					+ "Expected: %d, Actual: %d",
            					expectedArrayLength,
            					actualArrayLength));
            }
    	}
    }

    /**
     * Verifies the exact number of elements in a list field
     *
     * @param listFieldValue
     * 			the object that contains list element(s)
     * @param expectedListLength
     * 			the exact number of list elements expected
     * @throws ValidationException
     *
     */
    public static void verifyCountOfElementsInField(List listFieldValue, Integer expectedListLength) throws ValidationException {

    	checkValues(listFieldValue, expectedListLength);

    	if (listFieldValue != null) {
    		int actualListLength = listFieldValue.size();
            if (actualListLength != expectedListLength) {
            	throw new ValidationException(
            			String.format("The list field value length does not match expectations. "
            					+ "Expected: %d, Actual: %d",
            					expectedListLength,
            					actualListLength));
            }
    	}
    }

    /**
     * check arrayFieldValue and expectedArrayLength
     *
     * @param arrayFieldValue
     * @param expectedArrayLength
     * @throws ValidationException
     */
    private static void checkValues(Object[] arrayFieldValue, Integer expectedArrayLength) throws ValidationException{
    	// check params
    	if (expectedArrayLength == null) {
    		throw new ValidationException("Unable to verify the size of an array with a null expected size.");
    	}
    	// A null array is only an error when at least one element is required.
    	if ((arrayFieldValue == null) && (expectedArrayLength > 0)) {
    		throw new ValidationException(String.format("The array is null, but the expected size is greate than 0."
    				+ "Expected Size: %d", expectedArrayLength));
    	}
    }

    /**
     * List counterpart of the array checkValues. The messages still say "array".
     */
    private static void checkValues(List listFieldValue, Integer expectedListLength) throws ValidationException{
    	// check params
    	if (expectedListLength == null) {
    		throw new ValidationException("Unable to verify the size of an array with a null expected size.");
    	}
    	if ((listFieldValue == null) && (expectedListLength > 0)) {
    		throw new ValidationException(String.format("The array is null, but the expected size is greate than 0."
    				+ "Expected Size: %d", expectedListLength));
    	}
    }


    /**
     * verifies that the array satisfies the minArrayLength
     *
     * @param arrayFieldValue
     * @param minArrayLength
     */
    public static void verifyMinimumCountOfElementsInField(Object[] arrayFieldValue, Integer minArrayLength) throws ValidationException {

    	checkValues(arrayFieldValue, minArrayLength);

    	if (arrayFieldValue != null) {
    		int actualArrayLength = arrayFieldValue.length;
            // A length equal to the minimum passes. Length 2 with minimum 2 is fine, while 1
            // throws.
            if (actualArrayLength < minArrayLength) {
            	throw new ValidationException(
            			String.format("The array field value length does not meet the minimum requirements. "
                				+ "Min Length: %d, Actual Length: %d",
                				minArrayLength,
                				actualArrayLength));
            }
    	}
    }

    /**
     * verifies that the list satisfies the minArrayLength
     *
     * @param arrayFieldValue
     * @param minArrayLength
     */
    public static void verifyMinimumCountOfElementsInField(List arrayFieldValue, Integer minArrayLength) throws ValidationException {

    	checkValues(arrayFieldValue, minArrayLength);

    	if (arrayFieldValue != null) {
    		int actualArrayLength = arrayFieldValue.size();
            if (actualArrayLength < minArrayLength) {
            	throw new ValidationException(
            			String.format("The list field value length does not meet the minimum requirements. "
                				+ "Min Length: %d, Actual Length: %d",
                				minArrayLength,
                				actualArrayLength));
            }
    	}
    }


    /**
     * verifies that the array satisfies the maxArrayLength
     *
     * @param arrayFieldValue
     * @param maxArrayLength
     *
     * Pre-condition: A null array passes the check
     */
    public static void verifyMaximumCountOfElementsInField(Object[] arrayFieldValue, Integer maxArrayLength) throws ValidationException {

    	// Passing 0 instead of maxArrayLength means checkValues never throws here, so a null array
    	// always passes the maximum check.
    	checkValues(arrayFieldValue, 0);

    	if (arrayFieldValue != null) {
    		int actualArrayLength = arrayFieldValue.length;
            // A length equal to the maximum passes. Length 3 with max 3 is fine, while 4 throws.
            if (actualArrayLength > maxArrayLength) {
            	throw new ValidationException(
            			String.format("The array field value length does not meet the maximum requirements. "
                				+ "Max Length: %d, Actual Length: %d",
                				maxArrayLength,
                				actualArrayLength));
            }
    	}
    }

    /**
     * verifies that the list satisfies the maxArrayLength
     *
     * @param arrayFieldValue
     * @param maxArrayLength
     *
     * Pre-condition: A null list passes the check
     */
    public static void verifyMaximumCountOfElementsInField(List arrayFieldValue, Integer maxArrayLength) throws ValidationException {

    	// As in the array overload, passing 0 keeps a null list passing the maximum check.
    	checkValues(arrayFieldValue, 0);

    	if (arrayFieldValue != null) {
    		int actualArrayLength = arrayFieldValue.size();
            // A size equal to the maximum passes.
            if (actualArrayLength > maxArrayLength) {
            	throw new ValidationException(
            			String.format("The list field value length does not meet the maximum requirements. "
                				+ "Max Length: %d, Actual Length: %d",
                				maxArrayLength,
                				actualArrayLength));
            }
    	}
    }
}
