/*
 * Describes a GET over blocked recipients that is expected to return 200, and carries the list of
 * recipients the caller expects to see. The id, channel type, recipient id and sub-classification
 * fields start null and are filled only through their setters, so a caller sets just the ones it
 * needs.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;

import java.util.List;

public class ListBlockedRecipientContext extends NotificationsListContext<BlockedRecipient>{

	/**
	 * Stores the list reference it is given rather than a copy, so later changes to that list show
	 * here too.
	 */
	private List<BlockedRecipient> expectedBlockedRecipients;
	private String id;
	private String channelType;
	private String recipientId;
	private String subClassification;
	
	//	CONSTRUCTOR
	@Inject
	public ListBlockedRecipientContext(@Assisted List<BlockedRecipient> expectedBlockedRecipients) throws Exception
	{
		setExpectedBlockedRecipients(expectedBlockedRecipients);
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}
	
	//	GETTERS / SETTERS
	public List<BlockedRecipient> getExpectedBlockedRecipients()
	{
		return expectedBlockedRecipients;
	}
	public void setExpectedBlockedRecipients(List<BlockedRecipient> expectedBlockedRecipients)
	{
		this.expectedBlockedRecipients = expectedBlockedRecipients;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getChannelType() 
	{
		return channelType;
	}
	public void setChannelType(String channelType) 
	{
		this.channelType = channelType;
	}
	public String getRecipientId() 
	{
		return recipientId;
	}
	public void setRecipientId(String recipientId)
	{
		this.recipientId = recipientId;
	}
	public String getSubClassification()
	{
		return subClassification;
	}
	public void setSubClassification(String subClassification)
	{
		this.subClassification = subClassification;
	}
}
