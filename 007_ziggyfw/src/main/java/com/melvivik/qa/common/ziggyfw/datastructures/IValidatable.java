package com.melvivik.qa.common.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

/**
 * Data structures that provide validation capabilities should implement this
 * interface.
 *
 */
public interface IValidatable {

	/**
	 * @see Object.hashCode()
	 * @return an integer hashCode.
	 */
    @Override
	int hashCode();

	/**
	 * @see Object.equals(Object)
	 * @param obj
	 *            The object to compare with for equality.
	 * @return true or false on if there is equality.
	 */
    @Override
	boolean equals(final Object obj);

	/**
	 * @return True or false on if the data structure is "empty". For a string, the
	 *         string may be null or nothing (len zero). For a list, empty could be
	 *         null or having no elements. For a structure, its properties may be
	 *         all null or all empty, respective to their datatype.
	 */
	boolean isEmpty();

	/**
	 * Validate if this object is equal to another object.
	 *
	 * @param obj
	 *            The object being checked for equality.
	 * @param validateNull
	 *            True to validate that null <code>this</code> is equal to a null
	 *            <code>obj</code>.
	 * @throws ValidationException
	 *             Thrown if the objects are not equal.
	 */
	void validateEquals(final IValidatable obj, final boolean validateNull) throws ValidationException;

	/**
	 * Verifies that the fields being validated (html, data, schema, json) have the
	 * correct datatype (string, integer, list, etc) as well as the correct length
	 * (for strings, numbers, lists, etc). Also validates field that must be present
	 * but are missing.
	 *
	 * @throws ValidationException
	 *             Thrown if an issue occurs while validating state.
	 */
	void validateState() throws ValidationException;
}
