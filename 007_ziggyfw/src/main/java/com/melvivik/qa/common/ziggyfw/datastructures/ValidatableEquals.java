package com.melvivik.qa.common.ziggyfw.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melvivik.qa.common.ziggyfw.annotations.NotValidatable;
import com.melvivik.qa.common.ziggyfw.annotations.ToString;
import com.melvivik.qa.common.ziggyfw.annotations.ValidatableField;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.logging.Markers;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.ToStringBuilderUtils;
import com.melvivik.qa.common.ziggyfw.utilities.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.RecursiveToStringStyle;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements IValidatable specifically validateEquals
 * 
 */

public abstract class ValidatableEquals  extends ValidatableEmpty {

	@NotValidatable
	@JsonIgnore
	@ToString(exclude=true) private Logger logger = LoggerFactory.getLogger(ValidatableEquals.class);

	@NotValidatable
	@JsonIgnore
	@ToString(exclude=true)	private long dateEqualityTolerance = 5000;  //default - 5 seconds

	/** This stores the collection key fields for each ValidatableEquals sub type.  Using this
	 * map avoids reflection calls every time getCollectionKeyFields() is called, improving
	 * performance. <br> */
	@NotValidatable
	@JsonIgnore
	@ToString(exclude=true)
	private static HashMap<Class , String[]> collectionKeyFields;

	
	/**
	 * Returns an array of Collection Key Field names on this object, or an empty array if there are none. <br><br>
	 * The Collection Key Fields on this object are considered the unique identifier for this object within 
	 * a List or Array.  When comparing an Array or List containing ValidatableEquals objects, 
	 * only the Collection Key Field values will be compared when matching items in the collection. 
	 * A Collection Key is defined by including a @ValidatableField(collectionKey = true) annotation
	 * on one or more of the objects fields. <br><br>
	 * 
	 * This method uses reflection to search for the Collection Key Fields of the passed in object.  This
	 * is performed once per ValidatableEquals sub-class type.  The array of Collection Key Fields for each
	 * ValidatableEquals sub-type is then stored on a static member variable (Map) for quick repeated access. 
	 * 
	 * @return String[] - An array of the collection key field names or,<br>
	 * 					  an empty array if no collection key fields have been defined. <br><br>
	 */
	@JsonIgnore
	public static synchronized String[] getCollectionKeyFields(ValidatableEquals object) {

		// Entries are keyed by the runtime class, so each subclass is scanned once and gets its
		// own array. An empty array is cached too, so classes without key fields are not
		// rescanned.
		if (collectionKeyFields != null && collectionKeyFields.containsKey(object.getClass())) {
			return collectionKeyFields.get(object.getClass());
		}
				
		// The map is created on the first call rather than at class load, and every later call
		// shares it.
		if (collectionKeyFields == null) { collectionKeyFields = new LinkedHashMap<Class, String[]>(); }
		List<String> ckFields = new ArrayList<String>();
		// Key names come out in the order getValidatableFields returns the fields, and only fields
		// that method returns are considered.
		Field[] allFields = object.getValidatableFields(object);
		for (Field vField : allFields) {
			ValidatableField vfAnnotation = vField.getAnnotation(ValidatableField.class);
			if (vfAnnotation != null && vfAnnotation.collectionKey()) {
				ckFields.add(vField.getName());
			}
		}
		// The array is sized exactly, so toArray fills it in place rather than allocating a new
		// one.
		String[] fields = new String[ckFields.size()];
		fields = ckFields.toArray(fields);
		collectionKeyFields.put(object.getClass(), fields);
		return fields;
	}

	
	/**
	 * Used during collection comparisons when ValidatableEquals objects are present in the 
	 * collection.  Each Collection Key Field of obj1 must have a Collection Key Field with the
	 * same name on obj2, and the values of those fields must match. If a collection key field
	 * contains a NULL value in either object, the objects are automatically NOT matched. This
	 * method also relies on both objects having > 0 collection key fields defined on them.
	 * This functionality is also leveraged by validateEqualArrays(), validateEqualLists(), 
	 * which is called by validateEquals()
	 * 
	 * @param obj1
	 * @param obj2
	 * @return boolean
	 */
	public static boolean collectionKeyMatch(ValidatableEquals obj1, ValidatableEquals obj2) { 

		//the same object (including two nulls) is a match; otherwise a null object is not
		if (obj1 == obj2) {	return true; }
		// This runs after the identity test, so two nulls have already returned true. Exactly one
		// null is never a match.
		if (obj1 == null || obj2 == null) { return false; }

		
		//Collection Key must be defined on both objects in order to for a "collectionKeyMatch"
		String[] obj1KeyFields = getCollectionKeyFields(obj1);
		String[] obj2KeyFields = getCollectionKeyFields(obj2);
		// Both objects need at least one key field. Without keys, the collection comparers fall
		// back to a full comparison against every unmatched item.
		if (obj1KeyFields == null || obj1KeyFields.length == 0) {return false; }
		if (obj2KeyFields == null || obj2KeyFields.length == 0) {return false; }

		//For each Collection Key field name on obj1 find the matching key field on obj2, then
		//test that the values are equal.  If the values decidedly NOT equal - we return false.
		try {
			// Matching is one-sided. Every key on obj1 must exist on obj2, but extra key fields on
			// obj2 are never looked at.
			for (String obj1KF : obj1KeyFields) {
				boolean found = false;
				for (String obj2KF : obj2KeyFields) {
					if (obj1KF.equals(obj2KF)) {
						Object obj1KFValue = obj1.getFieldValue(obj1, obj1KF);
						Object obj2KFValue = obj2.getFieldValue(obj2, obj2KF);
						
						//if either value is null, then the objects do not actually match				
						if (obj1KFValue == null || obj2KFValue == null) { return false; }
						
						// This is a strict comparison with nulls included, using obj1's date
						// tolerance. A mismatch throws, and the catch below turns that into false.
						obj1.validateEquals(obj1KFValue, obj2KFValue, true,"(Collection Key Field)",1); 
						//NOTE: we use this method rather than calling obj1KFValue.validateEquals() in case the
					    //      collection key field is an array or a List - this method takes care of that for us.
						
						found = true;
						break;
					}
				}
				// The name search ran through obj2's keys without a hit, so the key sets differ.
				if (!found) { return false; } //Collection Key Field does not exist on obj2
			}

			return true; //Collection Key Field value matched on all fields between obj1 & obj2

		} catch (Exception e) {
			// Any exception, including one from reading a field by name, counts as no match and is
			// never propagated.
			return false; //exception in any collection key field value comparison indicates no match
		} 	
	}

	
	/**
	 * Returns true when this object has all non-null values on each of it's collection key fields.</br>
	 * If there are no collection key fields defined an exception will never be thrown but false will be returned.
	 * 
	 * @param obj
	 * @return boolean
	 */
	@JsonIgnore
	public static boolean hasCollectionKey(ValidatableEquals obj) { 

		if (obj == null) { return false; }
		String[] ckFields = getCollectionKeyFields(obj);
		// No key fields means false, so callers treat the object as unkeyed rather than as keyed
		// with empty values.
		if (ckFields == null || ckFields.length == 0) { return false; }

		for (String ckFieldName : ckFields) {
			try {
				Object value = obj.getFieldValue(obj, ckFieldName);
				// A single null key value makes the whole key unusable. Partial keys are never
				// used for matching.
				if (value == null) { return false; }
			} catch (Exception e) {
				return false;
			}

		}
		return true;
	}

	
	/**
	 * Instance method version of: <br><br>
	 * 
	 * getCollectionKeyFields(ValidatableEquals object)
	 * 
	 * @return
	 */
	@JsonIgnore
	public String[] getCollectionKeyFields() { return getCollectionKeyFields(this); }
	
	
	/**
	 * Instance method version of: <br><br>
	 * 
	 * collectionKeyMatch(ValidatableEquals obj1, ValidatableEquals obj2)
	 * 
	 * @param obj2
	 * @return
	 */
	public boolean collectionKeyMatch(ValidatableEquals obj2) { return collectionKeyMatch(this, obj2); }
	
	
	/**
	 * Instance method version of: <br><br>
	 * 
	 * hasCollectionKey(ValidatableEquals obj)
	 * 
	 * @return
	 */
	@JsonIgnore
	public boolean hasCollectionKey() { return hasCollectionKey(this); }	

	
	/**
	 * Sets the number of milliseconds that is used for equality checks between two Date objects.
	 * @param tolerance, (defaults to 5000) - the tolerance in milliseconds of difference between two 
	 * Date objects to still evaluate as equal.
	 */
	@JsonIgnore
	public void setDateEqualityTolerance(long tolerance) { dateEqualityTolerance = tolerance; }

	/**
	 * Performs the compare used in "generic" equality tests of two single values, using an EqualsBuilder.
	 * 
	 * @param expected
	 * @param actual
	 * @return
	 */
	protected boolean doGenericEqualValidation(Object expected, Object actual) {
		// With EqualsBuilder, two nulls are equal and one null is unequal. Arrays and Lists are
		// dispatched elsewhere and do not reach this point.
		EqualsBuilder eb = new EqualsBuilder();
		eb.append(expected, actual);
		return eb.isEquals();
	}

	/**
	 * Performs the compare used in equality tests limited to date objects. This takes the dateEqualityTolerance
	 * value to model allow for small imprecisions in recorded time values.
	 * 
	 * @param expected
	 * @param actual
	 * @return
	 */
	protected boolean doDateEqualValidation(Date expected, Date actual) {

		try {
			// The tolerance is taken from this object, so the instance calling validateEquals
			// decides how far apart two dates may be.
			int result = Tools.compareDatesWithTolerance(expected, actual, dateEqualityTolerance);
			return result == 0;

		} catch (Exception e) {
			// Any failure in the date compare is logged at debug level only and reported as
			// unequal, not rethrown.
			logger.debug(e.getMessage());
			return false;
		}
	}

	/**
	 * Compares single values passed into it.  Collections would of course never be passed into here, as this is
	 * the method that generates the unit level equality test - bypassing all tests for collectionKeyMatch
	 * or any deep validation.
	 * 
	 * @param expectedVal, must be the same class as actualVal or cast exceptions may be thrown.
	 * @param actualVal, must be the same class as expectedVal, or cast exceptions may be thrown.
	 * @throws ValidationException
	 */
	protected void validateEqualObjects(Object expectedVal, Object actualVal, String objectTitle, int depth) throws ValidationException {

		boolean valid;
	
		// Dispatch depends only on the expected value's type. actualVal is cast without a check,
		// so a non-Date actual throws ClassCastException here.
		if (expectedVal instanceof Date) {
			valid = doDateEqualValidation((Date)expectedVal, (Date)actualVal);	
		} else {
			valid = doGenericEqualValidation(expectedVal, actualVal);
		}

		if (!valid) {
			throw new ValidationException(String.format(
					"%s Unequal field: '%s' Expected: '%s', Actual: '%s'", getDepthIndicator(depth), objectTitle, expectedVal, actualVal));
		}
	}

	/**
	 * This method validates the lengths of the passed in arrays.  If validateFieldsThatAreNullOnThis
	 * is true, then it simply does a length compare, throwing a ValidationException if the arrays
	 * differ in length.  Otherwise it checks that the actual array length is >= the number of
	 * non-null items in the expected array.  If not, then method throws a validation exception.  
	 * 
	 * @param expectedVal
	 * @param actualVal
	 * @param validateFieldsThatAreNullOnThis
	 * @throws ValidationException
	 */
	protected void validateEqualArrayLengths(Object[] expectedVal, Object[] actualVal,
			boolean validateFieldsThatAreNullOnThis, String arrayTitle, String depthIndicator) throws ValidationException {

		if (validateFieldsThatAreNullOnThis) {

			// In strict mode the lengths must be identical, because items are later compared by
			// index.
			if (expectedVal.length != actualVal.length) { //arrays must match exactly
				throw new ValidationException(depthIndicator + " " + arrayTitle 
					+ " arrays are of different length when the"
					+ " expected array should match the actual array exactly.");
			}
		} else {		
			// Example: expected [a, null, b] gives nonNullCount 2. An actual array of length 2 or
			// more passes, and one of length 1 fails.
			int nonNullCount = 0;

			for (int i = 0; i < expectedVal.length; i++) {
				if (expectedVal[i] != null) { nonNullCount++; }
			}

			if (actualVal.length < nonNullCount){ //actual can be longer but needs = non-null items NOT@Validated
				throw new ValidationException(depthIndicator + " " + arrayTitle + ": "
					+ "The Actual array has fewer items"
					+ " than the expected array.");
			}
		}
	}

	/**
	 * This method validates that the items in the expected array have a match in the actual array.
	 * When validateFieldsThatAreNullOnThis is true, items are compared by position; otherwise each
	 * non-null expected item must match a distinct item somewhere in the actual array.
	 * 
	 * @throws ValidationException
	 */
	protected void validateEqualArrayItems(Object[] expectedVal, Object[] actualVal,
			boolean validateFieldsThatAreNullOnThis, String arrayTitle, int depth) throws ValidationException {

		String depthIndicator = getDepthIndicator(depth);

		//keep track of the indexes in actualVal that we've matched so we don't match up more than one
		//item in expectedCol to one item in actualCol
		List<Integer> matchedItemIndices = new ArrayList<Integer>();

		for (int i = 0; i < expectedVal.length; i++) {

			Object lval = expectedVal[i];

			// Positional access is safe only because validateEqualArrayLengths has already
			// enforced equal lengths.
			if (validateFieldsThatAreNullOnThis) { //if we're validating nulls in fields, we can compare indexes of the array
				//we're doing strict positional comparison of object
				Object rval = actualVal[i];
				try {
					validateEquals(lval, rval, true, 
						String.format("%s: Item %d", arrayTitle, i), depth);
				} catch (Exception e) {
					throw new ValidationException(String.format("%s %s: Item %d in expected array does not validate to item %d in the actual array.", 
						depthIndicator, arrayTitle, i, i));
				}
			} else if (lval != null) { //we just compare the item from the expected against each item
				// from the actual List/Array until we find something that works... or we don't
				boolean validated = false;

				//check if this item is a key item - and if it is not key NULL, then we only compare it to
				//other key items that match
				boolean isCollectionKeyedItem = ValidatableEquals.class.isAssignableFrom(lval.getClass()) 
						? ((ValidatableEquals) lval).hasCollectionKey() : false;

				// Matching is first-fit with no backtracking. Each expected item claims the first
				// unmatched actual item that validates, so the order of expected items can affect
				// the outcome.
				for (int j = 0; j < actualVal.length; j++) {

					//we only compare against the item if it has not already been matched to an item in expectedCol
					//this ensures that duplicate items have corresponding duplicates in the actual list.
					if (!matchedItemIndices.contains(j)) { 

						Object rval = actualVal[j];
						// Keyed items are fully compared only against actual items whose key
						// matches. rval is cast to ValidatableEquals here, outside the try.
						boolean keyMatch = isCollectionKeyedItem ? ((ValidatableEquals)lval).collectionKeyMatch((ValidatableEquals)rval) : false;

						if (!isCollectionKeyedItem || keyMatch) {

							// This is a lenient comparison, so null fields inside lval are
							// skipped.
							try {
								//try to find a matching item 
								validateEquals(lval, rval, false, 
									String.format("%s: Item %d", arrayTitle, i), depth);
								validated = true; //only reaches here if a validateEquals method did not throw an exception.
								// Recording the index stops a second expected item from claiming
								// the same actual item. Two equal expected items therefore need
								// two actual items.
								matchedItemIndices.add(j);
								break;
							} catch (Exception e) { 
								//we should keep looking for a match if an exception is thrown
								//but if this item WAS collectionKeyMatched but validateEquals didn't 
								//succeed in a full validateEquals, then we throw an exception.

								if (keyMatch) {
									// Once keys match, that actual item is treated as the
									// counterpart. A failed full comparison fails the whole
									// collection instead of trying other items.
									throw new ValidationException(String.format("A collection key match was found on Expected Item %d with Actual Item %d, but the items failed to validateEquals: %s", 
											i, j, e.getMessage()));
								}
							}
						}
					} 
				} //end: for each Item in the array

				//if we get here with no matches for lval in rval the we pop off a ValidationException since,
				//lval was not found in rval
				if (!validated) {
					// Null expected items never reach this branch, so they never need a
					// counterpart.
					throw new ValidationException(String.format("%s %s: Item %d in expected array does not validate to any items in the actual array.", 
						depthIndicator, arrayTitle, i));
				}				
			}
		}
	}

	/**
	 * Validates that the actual array matches the expected array.
	 * 
	 * NOTE: Since this is an array of objects, the data must be boxed into objects in any prior code in order 
	 * for it to be passed into this method, for example for a primitive numeric field.
	 * 
	 * @param expectedVal, this is the set of values we are expecting - it is the benchmark value.
	 * @param actualVal, this is the set of values produced elsewhere.
	 * @param validateFieldsThatAreNullOnThis, if true, the actual array will need to match the expected array exactly
	 * 											if false, the actual array needs to have at LEAST as many entries as the expected array has non-null entries.
	 * @throws ValidationException when the arrays are not equal.
	 */
	protected void validateEqualArrays(Object[] expectedVal, Object[] actualVal, 
			boolean validateFieldsThatAreNullOnThis, String arrayTitle, int depth) throws ValidationException {

		
		String depthIndicator = getDepthIndicator(depth);
		String expectedArray;
		String actualArray;
		// A default title keeps failure messages readable when the caller passes null.
		arrayTitle = arrayTitle == null ? "Array" : arrayTitle;
		
		//check for nulls
		if (isNullInEval(expectedVal, actualVal, validateFieldsThatAreNullOnThis)) { return; }

		try {
			// The length check must come first. validateEqualArrayItems indexes actualVal by the
			// expected index in strict mode.
			validateEqualArrayLengths(expectedVal, actualVal, validateFieldsThatAreNullOnThis, 
					arrayTitle, depthIndicator);

			validateEqualArrayItems(expectedVal, actualVal, validateFieldsThatAreNullOnThis, arrayTitle, depth);

		} catch (Exception e) {
			
			//only uses recursive toString mechanisms if logging level is at INFO or higher.
			if (logger.isInfoEnabled()) {
				
				expectedArray = ToStringBuilderUtils.getStringOfArray(expectedVal);
				actualArray = ToStringBuilderUtils.getStringOfArray(actualVal);

			} else {
				
				// This is a shallow fallback: nested items print via their own toString.
				expectedArray =  Arrays.toString(expectedVal);
				actualArray = Arrays.toString(actualVal);
			}
			
			String message = String.format("%s %s\nExpected array: %s\nActual array: %s", 
					depthIndicator, e.getMessage(), expectedArray, actualArray);
			
			// The original message appears twice, once on its own and once inside the formatted
			// block with both arrays.
			throw new ValidationException(e.getMessage() + "\n" + message);
		}
	}

	/**
	 * This method validates the lengths of the passed in lists.  If validateFieldsThatAreNullOnThis
	 * is true, then it simply does a length compare, throwing a ValidationException if the lists
	 * differ in length.  Otherwise it checks that the actual list size is >= the number of
	 * non-null items in the expected list.  If not, then method throws a validation exception.  
	 * 
	 * @param expectedVal
	 * @param actualVal
	 * @param validateFieldsThatAreNullOnThis
	 * @throws ValidationException
	 */
	protected void validateEqualListLengths(List expectedVal, List actualVal,
			boolean validateFieldsThatAreNullOnThis, String listTitle, String depthIndicator) throws ValidationException {

		if (validateFieldsThatAreNullOnThis) {

			// In strict mode the sizes must be identical, because items are later fetched by
			// index.
			if (expectedVal.size() != actualVal.size()) { //lists must match exactly
				throw new ValidationException(depthIndicator + " Lists are of different length.");
			}
		} else {		
			int nonNullCount = 0;

			// Example: expected [a, null] gives nonNullCount 1, so any actual list with at least
			// one item passes this check.
			for (int i = 0; i < expectedVal.size(); i++) {
				if (expectedVal.get(i) != null) { nonNullCount++; }
			}

			if (actualVal.size() < nonNullCount){ //actual can be longer but needs = non-null items NOT@Validated
				throw new ValidationException(depthIndicator + " The Actual list has too few items.");
			}
		}
	}


	/**
	 * This method validates that all the items in the expected List have a match somewhere in the actual list. 
	 * 
	 * @param expectedVal
	 * @param actualVal
	 * @throws ValidationException
	 */
	protected void validateEqualListItems(List expectedVal, List actualVal,
			boolean validateFieldsThatAreNullOnThis, String listTitle, int depth) throws ValidationException {

		String depthIndicator = getDepthIndicator(depth);
		List<Integer> matchedItemIndices = new ArrayList<Integer>();

		for (int i = 0; i < expectedVal.size(); i++) {

			Object lval = expectedVal.get(i);

			// actualVal.get(i) relies on validateEqualListLengths having already enforced equal
			// sizes.
			if (validateFieldsThatAreNullOnThis) { //if we're validating nulls in fields, we can compare indexes of the array
				//we're doing strict positional comparison of object
				Object rval = actualVal.get(i);
				try {

					validateEquals(lval, rval, true, 
						String.format("%s: Item %d", listTitle, i), depth);
				} catch (Exception e) {
					throw new ValidationException(String.format("%s %s: Item %d in expected list does not validate to item %d in the actual list.", 
						depthIndicator, listTitle, i, i));
				}
			} else if (lval != null){

				boolean validated = false;

				//check if this item is a key item - and if it is not key NULL, then we only compare it to
				//other key items that match
				boolean isCollectionKeyedItem = ValidatableEquals.class.isAssignableFrom(lval.getClass()) 
						? ((ValidatableEquals) lval).hasCollectionKey() : false;

				for (int j = 0; j < actualVal.size(); j++) {

					//we only compare against the item if it has not already been matched to an item in expectedCol
					//this ensures that duplicate items have corresponding duplicates in the actual list.
					if (!matchedItemIndices.contains(j)) { //if we haven't already matched this item

						Object rval = actualVal.get(j);

						boolean keyMatch = isCollectionKeyedItem ? ((ValidatableEquals)lval).collectionKeyMatch((ValidatableEquals)rval) : false;

						if (!isCollectionKeyedItem || keyMatch) {
							// The flag is always false in this branch, so this matches the lenient
							// array comparison.
							try {
								//try to find a matching item
								validateEquals(lval, rval, validateFieldsThatAreNullOnThis, 
									String.format("%s: Item %d", listTitle, i), depth);
								validated = true; //only reaches here if a validateEquals method did not throw an exception.
								matchedItemIndices.add(j);
								break;
							} catch (Exception e) { 
								//we should keep looking for a match if an exception is thrown unless this object WAS KeyMatched
								//but failed to validate, in which case we throw an exception.

								if (keyMatch) {
									throw new ValidationException(String.format("A collection key match was found on Expected Item %d with Actual Item %d, but the items failed to validateEquals: %s", 
											i, j, e.getMessage()));
								}

							}
						}
					} 
				} //end: for each Item in the list

				if (!validated) {
					throw new ValidationException(String.format("%s %s: Item %d in expected list does not validate to any items in the actual list.", 
						depthIndicator, listTitle, i));
				}
			}
		}

	}

	/**
	 * Validates that the actual list matches the expected list.
	 * 
	 * NOTE: Since this is an list of objects, the data must be boxed into objects in any prior code in order 
	 * for it to be passed into this method, for example for a primitive numeric field.
	 * 
	 * @param expectedVal, this is the set of values we are expecting - it is the benchmark value.
	 * @param actualVal, this is the set of values produced elsewhere.
	 * @param validateFieldsThatAreNullOnThis, if true, the actual list will need to match the expected list exactly
	 * 											if false, the actual list needs to contain items such that each 
	 * 											NON-NULL item in the expected list has a matching non-null item
	 * 											in the actual list.
	 * @throws ValidationException
	 */
	@SuppressWarnings("rawtypes")
	protected void validateEqualLists(List expectedVal, List actualVal, 
			boolean validateFieldsThatAreNullOnThis, String listTitle, int depth) throws ValidationException {

		String depthIndicator = getDepthIndicator(depth);
		listTitle = listTitle == null ? "List" : listTitle;
		
		//null check
		if (isNullInEval(expectedVal, actualVal, validateFieldsThatAreNullOnThis)) { return; }

		try {
			// The size check must come first, for the same positional reason as with arrays.
			validateEqualListLengths(expectedVal, actualVal, validateFieldsThatAreNullOnThis, 
					listTitle, depthIndicator);

			validateEqualListItems(expectedVal, actualVal, validateFieldsThatAreNullOnThis, listTitle, depth);

		} catch (Exception e) {
			
			//only uses recursive toString mechanisms if logging level is at INFO or higher.
			String expectedCol;
			String actualCol;
			if (logger.isInfoEnabled()) {
				
				expectedCol = ToStringBuilderUtils.getStringOfCollection(expectedVal);
				actualCol = ToStringBuilderUtils.getStringOfCollection(actualVal);
			
			} else {
				
				// This fallback renders the lists with the multi-line style instead of the
				// recursive collection form.
				expectedCol = CommonToStringBuilder.toString(expectedVal, ToStringStyle.MULTI_LINE_STYLE);
				actualCol = CommonToStringBuilder.toString(actualVal, ToStringStyle.MULTI_LINE_STYLE);		
			}
			
			throw new ValidationException(String.format("%s %s\nExpected list: %s\nActual list: %s", 
					depthIndicator, e.getMessage(), expectedCol, actualCol));
		}
	}

	/**
	 * Dispatch order matters. Arrays are checked first, then Lists, then Validatables, and
	 * everything else is compared as a single value. A type that is both a List and a Validatable
	 * takes the List path.
	 */
	private void validateEquals(Object expected, Object actual,
			boolean validateFieldsThatAreNullOnThis, String objTitle, int depth) throws ValidationException {

		String depthIndicator = getDepthIndicator(depth);

		// Object arrays are cast to Object[], and a non-array actual throws here. Primitive arrays
		// fall through to the single value comparison.
		if (expected instanceof Object[]) {

			if (logger.isDebugEnabled()) { 
				logger.debug(String.format("%s %s: <array> ...", depthIndicator, objTitle)); 
			}
			validateEqualArrays((Object[])expected, (Object[])actual, validateFieldsThatAreNullOnThis, objTitle, depth);

		} else if (expected != null && expected instanceof List) {

			// actual is cast to List without a check. A mismatch surfaces as ClassCastException
			// and is wrapped by the public validateEquals.
			if (logger.isDebugEnabled()) { 
				logger.debug(String.format("%s %s: <list> ...", depthIndicator, objTitle)); 
			}
			validateEqualLists((List)expected, (List)actual, validateFieldsThatAreNullOnThis, objTitle, depth);

		} else if (expected != null && (Validatable.class.isAssignableFrom(expected.getClass()))) {

			if (logger.isDebugEnabled()) { 
				logger.debug(String.format("%s %s: is Validatable. Executing expected.validateEquals(actual, %b);", 
						depthIndicator, objTitle, validateFieldsThatAreNullOnThis)); 
			}
			// Nested objects are evaluated one level deeper, which only affects the depth
			// indicator in messages.
			validateEquals((Validatable)expected, (Validatable)actual, validateFieldsThatAreNullOnThis, depth + 1); 

		} else {

			// A null expected value is the "don't care" case in lenient mode. It is compared only
			// when nulls are validated, and then actual must also be null.
			if (expected != null || validateFieldsThatAreNullOnThis) {
				try {

					validateEqualObjects(expected, actual, objTitle, depth + 1);
					if (logger.isDebugEnabled()) { 
						logger.debug(String.format("%s %s: %s == %s", 
								depthIndicator, objTitle, expected, actual)); 
					}

				} catch (ValidationException e) {

					if (logger.isDebugEnabled()) { 
						logger.debug(String.format("%s %s: %s != %s", 
								depthIndicator, objTitle, expected, actual)); 
					}
					throw e;
				}
			} else {
				if (logger.isDebugEnabled()) { 
					logger.debug(String.format("%s %s: <null> - skipping", 
							depthIndicator, objTitle)); 
				}
			}
		} 
	}

	/**
	 * This method takes two objects that implement IValidatable and compares the value of each
	 * validatable field of the expected object to the value of the corresponding field of the
	 * actual object. Validatable field values are validated recursively, arrays and Lists are
	 * validated item by item, and all other values are compared with an EqualsBuilder (or with
	 * the date equality tolerance for Date values).
	 * 
	 * @param validateFieldsThatAreNullOnThis
	 * @throws ValidationException if any compared field is unequal
	 * 			OR if there is no match for any item in any List or Array 
	 */
	@SuppressWarnings("rawtypes")
	public void validateEquals(IValidatable expected, IValidatable actual, 
							   boolean validateFieldsThatAreNullOnThis, int depth) throws ValidationException {

		// expected supplies the field list, so fields present only on actual are never compared.
		String depthIndicator = getDepthIndicator(depth);
		String skipOrInclude = validateFieldsThatAreNullOnThis ? "including" : "skipping";
		logger.info(Markers.VERBOSE, String.format("%s Evaluating Validatable.validateEquals(%s, %s, %b), %s null fields.", 
				depthIndicator, getClassName(expected), getClassName(actual), validateFieldsThatAreNullOnThis, skipOrInclude));

		//null check
		if (isNullInEval(expected, actual, validateFieldsThatAreNullOnThis)) { return; }

		List<String> validatableFields = getValidatableFieldNames(expected);

		for (String vField : validatableFields) {

			try {
				Object lhsValue = getFieldValue(expected, vField);
				// Reading a field by name from an object of a different class may throw. That
				// exception is caught and wrapped below like any inequality.
				Object rhsValue = getFieldValue(actual, vField);

				validateEquals(lhsValue, rhsValue,
								validateFieldsThatAreNullOnThis, vField, depth);

			} catch (Exception e) {

				//Distinct logging for compare to catch
				if (logger.isDebugEnabled()) {
					logger.debug(String.format("An exception was thrown when evaluating the equality of two objects: validateEquals(%s, %s, %b).", 
							expected.getClass().getSimpleName(), actual.getClass().getSimpleName(), validateFieldsThatAreNullOnThis));
					logger.debug(e.getMessage());

					//uses the recursive toString style only when either object is a Collection.
					Object o = expected instanceof Collection || actual instanceof Collection ? 
							new RecursiveToStringStyle() : ToStringStyle.MULTI_LINE_STYLE;
							logger.debug("Expected Object: " + CommonToStringBuilder.toString(expected, (ToStringStyle)o));
							logger.debug("Actual Object: " + CommonToStringBuilder.toString(actual, (ToStringStyle)o));
				}

				// The first failing field aborts the loop, and later fields are not evaluated.
				throw new ValidationException(e.getMessage(), e);
			} 
		}
	}		

	/**
	 * Validates that all fields in this match the non-null fields in obj when
	 * validateFieldsThatAreNullOnThis is false. In order for the validation to
	 * pass all validatable collection fields in this, must have the same number
	 * of elements or more.
	 * 
	 * When validateFieldsThatAreNullOnThis is true, all fields on this must be matched
	 * by equal fields on obj including the case where the values are null on this.
	 * 
	 * The convention is that the left hand side of the comparison being when
	 * compareObject is used, this object is calling <this>.compare(obj) and is
	 * considered the expected value.
	 * 
	 * @param obj, a ValidatableEquals object of the same class as this
	 * @param validateFieldsThatAreNullOnThis
	 * @throws ValidationException in the case of failure.
	 */
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {

		// this is always the expected side, so null fields on this are skipped unless the flag is
		// true.
		validateEquals((IValidatable)this, obj, validateFieldsThatAreNullOnThis, 1);
	}


	/**
	 * equals depends on validation and a date tolerance, so two equal objects can differ in raw
	 * field values. A constant hash is the only value that keeps equal objects' hashes equal, at
	 * the cost of putting every instance in one hash bucket.
	 */
	@Override
	public int hashCode() { return 0; }
	
	/**
	 * Will call validateEquals((IValidatable)this, (IValidatable)obj, true, 1) on obj
	 * if the passed in object is of the same class as this object.  If there are any
	 * ValidationExceptions thrown by validateEquals it is caught, an appropriate log entry
	 * is made and false is returned.  If validateEquals completes without throwing a
	 * ValidationException, this method returns true.
	 * 
	 */
	@Override
	public boolean equals(Object obj) { 

		if (obj == null) { 
			logger.debug("Null value passed to Object.equals(Object). Returning false.");
			return false; 
		}

		logger.debug(String.format("Evaluating %s.equals(%s)", this.getClass().getSimpleName(), obj.getClass().getSimpleName()));

		if (this == obj) { 
			logger.debug("Same object passed to Object.equals(Object). Returning true.");
			return true; 
		}

		//if the object passed in is of the same or a different class
		if (!obj.getClass().isAssignableFrom(this.getClass())) { 
			// Only obj of this class or a superclass of it passes the test above. A subclass
			// instance is rejected, so the result can depend on which object calls equals.
			logger.debug(String.format("Object passed to Object.equals(Object) is of a different class. %s != %s", 
					this.getClass().getSimpleName(), 
					obj.getClass().getSimpleName())); 
			return false; }

		//NEVER TRY TO EVALUATE OBJECT.EQUALS, THIS IS ONLY HERE AS AN ERROR HANDLER
		if (IValidatable.class.isAssignableFrom(this.getClass())) { 

			// equals uses strict comparison, so a null on this must be matched by a null on obj.
			try { 

				this.validateEquals((IValidatable)this, (IValidatable)obj, true, 1);
				logger.debug("Object.equals(Object) evaluates to true.");
				return true;

			} catch (ValidationException e) { 

				logger.debug("A field in the passed object of Object.equals(Object) is not equal. Here is the ValidationException message: " 
						+ e.getMessage());
				// Inequality is reported only through the debug log. Callers see just false.
				return false;
			}

		} else {
			return super.equals(obj);
		}
	}
}
