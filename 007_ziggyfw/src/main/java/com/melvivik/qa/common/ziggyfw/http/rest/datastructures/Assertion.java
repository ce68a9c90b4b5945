package com.melvivik.qa.common.ziggyfw.http.rest.datastructures;

import java.util.Date;

/**
 * The Interface Assertion.
 */
public interface Assertion {
	
	/**
	 * Gets the cmac.
	 *
	 * @return the cmac
	 */
	String getCmac();
	
	/**
	 * Gets the timestamp.
	 *
	 * @return the timestamp
	 */
	Date getTimestamp();
	
	/**
	 * Sets the timestamp.
	 *
	 * @param timestamp the new timestamp
	 */
	void setTimestamp(Date timestamp);
	
	/**
	 * Gets the user id.
	 *
	 * @return the user id
	 */
	String getUserId();
	
	/**
	 * Sets the user id.
	 *
	 * @param userId the new user id
	 */
	void setUserId(String userId);
	
	/**
	 * Gets the assertion key.
	 *
	 * @return the assertion key
	 */
	String getAssertionKey();
	
}
