/*
 * Holds the expectations for a GET that lists default preferences. The constructor stores the
 * expected list and fixes code 200 and method GET. The four query values (product type, app type,
 * event type and category) stay null until they are set.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

import java.util.List;

/**
 * GET context for listing default preferences, expecting a 200 and holding the list the response
 * should match. The executor lists by product type and category.
 */
public class ListDefaultPreferenceContext extends NotificationsListContext<DefaultPreference> {

	private List<DefaultPreference> expectedDefaultPreferences;
	/**
	 * Null until set. Nothing here checks any of the four query strings, so empty or unknown
	 * values pass through to whatever reads them.
	 */
	private String productType;
	private String appType;
	private String eventType;
	private String category;

	//	CONSTRUCTOR
	@Inject
	public ListDefaultPreferenceContext(@Assisted List<DefaultPreference> expectedDefaultPreferences) throws Exception
	{
		setExpectedDefaultPreferences(expectedDefaultPreferences);
		// Fixed at construction, so call setExpectedHttpResponseCode afterwards to expect an error
		// code.
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	//	GETTERS / SETTERS
	public List<DefaultPreference> getExpectedDefaultPreferences()
	{
		return expectedDefaultPreferences;
	}
	public void setExpectedDefaultPreferences(List<DefaultPreference> expectedDefaultPreferences)
	{
		// Keeps the caller's list reference rather than a copy.
		this.expectedDefaultPreferences = expectedDefaultPreferences;
	}
	public String getProductType()
	{
		return productType;
	}
	public void setProductType(String productType)
	{
		this.productType = productType;
	}
	public String getAppType()
	{
		return appType;
	}
	public void setAppType(String appType)
	{
		this.appType = appType;
	}
	public String getEventType()
	{
		return eventType;
	}
	public void setEventType(String eventType)
	{
		this.eventType = eventType;
	}
	public String getCategory()
	{
		return category;
	}
	public void setCategory(String category)
	{
		this.category = category;
	}
}
