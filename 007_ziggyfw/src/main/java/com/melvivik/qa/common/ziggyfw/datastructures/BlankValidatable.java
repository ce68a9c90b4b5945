package com.melvivik.qa.common.ziggyfw.datastructures;

/**
 * A blank field does not mean the same as an empty field. If a field is "blank"
 * then the contents is totally empty. (Not equal to null or "").
 */
public interface BlankValidatable extends EmptyValidatable {

	/**
	 * A blank field does not mean the same as an empty field. If a field is "blank"
	 * then the contents is totally empty. (Not equal to null or "").
	 * 
	 * @return True or false on if the datastructure is "blank".
	 */
	boolean isBlank();
}
