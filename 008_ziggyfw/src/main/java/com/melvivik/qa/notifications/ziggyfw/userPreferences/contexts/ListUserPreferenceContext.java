/*
 * Holds the inputs and expectations of a GET that lists user preferences. The expected list comes
 * in through the assisted factory argument, and the caller sets the user id, product type and
 * category used to select the list afterwards. The constructor fixes the method to GET and the
 * expected code to 200.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

import java.util.List;

/**
 * GET context for listing the user preferences of one user, product type and category,
 * expecting a 200 and holding the list the response should match.
 */
public class ListUserPreferenceContext extends NotificationsListContext<UserPreference> {

	/**
	 * This is the list the response is compared against. It is stored as given, so later changes
	 * to the caller's list show here.
	 */
	private List<UserPreference> expectedUserPreferences;
	private String productType;
	private String category;
	private String userId;

	//	CONSTRUCTOR
	@Inject
	public ListUserPreferenceContext(@Assisted List<UserPreference> expectedUserPreferences) throws Exception
	{
		setExpectedUserPreferences(expectedUserPreferences);
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	//	GETTERS / SETTERS
	public List<UserPreference> getExpectedUserPreferences()
	{
		return expectedUserPreferences;
	}
	public void setExpectedUserPreferences(List<UserPreference> expectedUserPreferences)
	{
		this.expectedUserPreferences = expectedUserPreferences;
	}
	public String getProductType()
	{
		return productType;
	}
	public void setProductType(String productType)
	{
		this.productType = productType;
	}
	public String getCategory()
	{
		return category;
	}
	public void setCategory(String category)
	{
		this.category = category;
	}
	public String getUserId()
	{
		return userId;
	}
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
