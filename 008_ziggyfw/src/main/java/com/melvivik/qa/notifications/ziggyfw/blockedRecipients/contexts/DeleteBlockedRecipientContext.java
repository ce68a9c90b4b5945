/*
 * Holds the target and request defaults for deleting a blocked recipient: a DELETE that is
 * expected to return 204 with no content type, plus the recipient to remove.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

public class DeleteBlockedRecipientContext extends NotificationsContext {

	private BlockedRecipient blockedRecipient;
	/**
	 * Starts true for every new context; only the setter below changes it.
	 */
	private boolean deleteUnBlockedRecord = true;

	//	CONSTRUCTOR
	@Inject
	public DeleteBlockedRecipientContext(@Assisted BlockedRecipient blockedRecipient) throws Exception
	{
		setBlockedRecipient(blockedRecipient);
		setRequestMethod("DELETE");
		setExpectedHttpResponseCode(204);
		// A null expected content type matches a 204, which carries no body.
		setExpectedResponseContentType(null);
	}

	//	GETTERS / SETTERS
	public BlockedRecipient getBlockedRecipient()
	{
		return blockedRecipient;
	}
	public void setBlockedRecipient(BlockedRecipient blockedRecipient)
	{
		this.blockedRecipient = blockedRecipient;
	}
	public boolean isDeleteUnBlockedRecord()
	{
		return deleteUnBlockedRecord;
	}
	public void setDeleteUnBlockedRecord(boolean deleteUnBlockedRecord)
	{
		this.deleteUnBlockedRecord = deleteUnBlockedRecord;
	}
}
