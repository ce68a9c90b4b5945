/*
 * Logging contract: send a title, a title with a message, or one built from class, method and
 * status.
 */
package com.melvivik.qa.common.ziggyfw.fiddler.helpers;

import java.lang.reflect.Method;

public interface FiddlerHelper {

	public void logToFiddler(Class<?> clizzle, Method method, String status, String message);

	public void logToFiddler(String title);

	public void logToFiddler(String title, String message);

}
