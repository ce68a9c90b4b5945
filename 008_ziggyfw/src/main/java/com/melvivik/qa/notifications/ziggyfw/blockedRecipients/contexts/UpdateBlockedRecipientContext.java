/*
 * Describes a PUT on a blocked recipient that is expected to return 200. The expected recipient
 * comes in at construction, and the returned one stays null until its setter is called. This
 * mirrors the read context except for the request method.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class UpdateBlockedRecipientContext extends NotificationsContext 
{
	
	/**
	 * Both fields share one declaration, and only the expected one is set by the constructor.
	 */
	private BlockedRecipient expectedBlockedRecipient, returnedBlockedRecipient;

	//	CONSTRUCTOR
	@Inject
	public UpdateBlockedRecipientContext(@Assisted BlockedRecipient expectedBlockedRecipient) throws Exception
	{
		setExpectedBlockedRecipient(expectedBlockedRecipient);
		setExpectedHttpResponseCode(200);
		setRequestMethod("PUT");
	}

	//	GETTERS / SETTERS
	/**
	* @return the expectedBlockedRecipient
	*/
	public BlockedRecipient getExpectedBlockedRecipient() {
		return expectedBlockedRecipient;
	}

	/**
	* @param expectedBlockedRecipient the expectedBlockedRecipient to set
	*/
	public void setExpectedBlockedRecipient(BlockedRecipient expectedBlockedRecipient) {
		this.expectedBlockedRecipient = expectedBlockedRecipient;
	}

	/**
	* @return the returnedBlockedRecipient
	*/
	public BlockedRecipient getReturnedBlockedRecipient() {
		return returnedBlockedRecipient;
	}

	/**
	* @param returnedBlockedRecipient the returnedBlockedRecipient to set
	*/
	public void setReturnedBlockedRecipient(BlockedRecipient returnedBlockedRecipient) {
		this.returnedBlockedRecipient = returnedBlockedRecipient;
	}
}
