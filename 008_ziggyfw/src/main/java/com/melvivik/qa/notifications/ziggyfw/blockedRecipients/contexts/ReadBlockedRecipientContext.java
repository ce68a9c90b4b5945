/*
 * Describes a GET for a single blocked recipient that is expected to return 200. The expected
 * recipient is fixed at construction. The returned one stays null until its setter is called, so
 * callers must fill it before reading it.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class ReadBlockedRecipientContext extends NotificationsContext {

	/**
	 * Kept separate from the expected recipient, so both the value read back and the reference
	 * value stay available on the same context.
	 */
	private BlockedRecipient returnedBlockedRecipient;
	private BlockedRecipient expectedBlockedRecipient;
	
	//	CONSTRUCTOR
	@Inject
	public ReadBlockedRecipientContext(@Assisted BlockedRecipient expectedBlockedRecipient) throws Exception
	{
		setExpectedBlockedRecipient(expectedBlockedRecipient);
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	//	GETTERS / SETTERS
	public BlockedRecipient getReturnedBlockedRecipient()
	{
		return returnedBlockedRecipient;
	}
	public void setReturnedBlockedRecipient(BlockedRecipient returnedBlockedRecipient)
	{
		this.returnedBlockedRecipient = returnedBlockedRecipient;
	}
	public BlockedRecipient getExpectedBlockedRecipient()
	{
		return expectedBlockedRecipient;
	}
	public void setExpectedBlockedRecipient(BlockedRecipient expectedBlockedRecipient)
	{
		this.expectedBlockedRecipient = expectedBlockedRecipient;
	}
}
