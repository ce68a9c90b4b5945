/*
 * Adds to UIObject a getter returning the current URL as a String.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.contexts;

import com.melvivik.qa.common.ziggyfw.ui.contexts.UIObject;

public interface WebUIObject extends UIObject

{
	String getCurrentUrl();
}
