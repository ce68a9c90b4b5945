package com.melvivik.qa.common.ziggyfw.http.rest.datastructures;

import java.util.Date;

/**
 * The Interface AuthToken.
 */
public interface AuthToken {
	
	/**
	 * Gets the start date.
	 *
	 * @return the start date
	 */
	Date getStartDate();
	
	/**
	 * Gets the end date.
	 *
	 * @return the end date
	 */
	Date getEndDate();
	
	/**
	 * Gets the token.
	 *
	 * @return the token
	 */
	String getToken();
	
	/**
	 * Sets the token.
	 *
	 * @param string the new token
	 */
	void setToken(String string);
	
}
