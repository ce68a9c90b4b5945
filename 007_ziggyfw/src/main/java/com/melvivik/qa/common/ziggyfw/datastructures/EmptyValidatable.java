package com.melvivik.qa.common.ziggyfw.datastructures;

/**
 * Provides a method or property(ies), isEmpty(), which evaluates whether the
 * first level of data structures properties/fields is empty, respectively based
 * on the type of property/field and its null state.
 */
public interface EmptyValidatable {

	/**
	 * @return True or false on if the datastructure is "empty". For a string,
	 *         "empty" can mean null or may not contain any characters. For a list,
	 *         "empty" can mean null or may no contain any items. For an object, the
	 *         object itself cannot be null, but all properties may be null or be
	 *         "empty".
	 */
	boolean isEmpty();
}
