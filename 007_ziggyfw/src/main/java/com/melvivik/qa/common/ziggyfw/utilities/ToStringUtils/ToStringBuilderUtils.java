package com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils;

import java.lang.reflect.Array;
import java.util.Collection;

import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 
 * A catch all class for static toString related methods.
 *
 */
public class ToStringBuilderUtils {
	
	/**
	 * Gets verbose toString() output for an array. Handles null values,
	 * arrays, and other collections correctly.
	 * 
	 * @param array
	 * @return verbose toString of array.
	 */
	public static String getStringOfArray(Object[] array) {
		return getStringOfArray(array, null);
	}
	
	/**
	 * Gets verbose toString() output for an array. Handles null values,
	 * arrays, and other collections correctly.
	 * 
	 * @param array
	 * @param depthIndex The previous position of the array.
	 * @return verbose toString of array.
	 */
	public static String getStringOfArray(Object[] array, Integer depthIndex) {
		// A null array gives the text "null" and an empty one gives "[]", both on one line.
		if(array == null) {
			return "null";
		}
		
		if(array.length == 0) {
			return "[]";
		}
		
		StringBuilder value = new StringBuilder("[" + SystemUtils.LINE_SEPARATOR);
		int index = 0;
		// Labels carry the parent's number as a prefix. For example, depthIndex 2 labels items
		// "[2.0]", "[2.1]". Only the immediate parent's number is kept, not the full path.
		String depth = (depthIndex != null ? depthIndex.toString() + "." : "");

		for(Object item : array) {
			value.append("[").append(depth)
					.append(Integer.toString(index))
					.append("]: ");
			if(item == null) {
				value.append("<null>");
			} else if(item.getClass().isArray()) {
				value.append(getStringOfArray(toObjectArray(item), index));
			} else if(item instanceof Collection<?>) {
				value.append(getStringOfCollection((Collection<?>)item, index));
			} else {
				value.append(CommonToStringBuilder.toString(item, ToStringStyle.MULTI_LINE_STYLE));
			}
			index++;
			value.append(SystemUtils.LINE_SEPARATOR);
		}
		// The last item already ends with a line separator, so this second one leaves a blank line
		// before the closing bracket.
		value.append(SystemUtils.LINE_SEPARATOR).append("]");
		return value.toString();
	}
	
	/**
	 * Gets verbose toString() output for a java collection. Handles null values,
	 * arrays, and other collections correctly.
	 * 
	 * @param col
	 * @return verbose toString of collection.
	 */
	public static String getStringOfCollection(Collection<?> col) {
		return getStringOfCollection(col, null);
	}
	
	/**
	 * Gets verbose toString() output for a java collection. Handles null values,
	 * arrays, and other collections correctly.
	 * 
	 * @param col
	 * @param depthIndex The previous position of the collection.
	 * @return verbose toString of collection.
	 */
	public static String getStringOfCollection(Collection<?> col, Integer depthIndex) {
		
		// Same layout and labels as getStringOfArray. Numbering follows the collection's iteration
		// order, so unordered collections such as HashSet can number items differently between
		// runs.
		if(col == null) {
			return "null";
		}
		
		if(col.isEmpty()) {
			return "[]";
		}
		
		StringBuilder value = new StringBuilder("[" + SystemUtils.LINE_SEPARATOR);
		int index = 0;
		String depth = (depthIndex != null ? depthIndex.toString() + "." : "");

		for(Object item : col) {
			value.append("[").append(depth)
					.append(Integer.toString(index))
					.append("]: ");
			if(item == null) {
				value.append("<null>");
			} else if(item.getClass().isArray()) {
				value.append(getStringOfArray(toObjectArray(item), index));
			} else if(item instanceof Collection<?>) {
				value.append(getStringOfCollection((Collection<?>)item, index));
			} else {
				value.append(CommonToStringBuilder.toString(item, ToStringStyle.MULTI_LINE_STYLE));
			}
			index++;
			value.append(SystemUtils.LINE_SEPARATOR);
		}
		value.append(SystemUtils.LINE_SEPARATOR).append("]");
		return value.toString();
	}
	
	private static Object[] toObjectArray(Object array) {
		if(array instanceof Object[]) {
			return (Object[])array;
		}
		Object[] result = new Object[Array.getLength(array)];
		for(int i = 0; i < result.length; i++) {
			result[i] = Array.get(array, i);
		}
		return result;
	}
	
}
