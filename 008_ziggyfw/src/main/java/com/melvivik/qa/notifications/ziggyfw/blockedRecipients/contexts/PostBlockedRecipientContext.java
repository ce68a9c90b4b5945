/*
 * Describes creating a blocked recipient with a POST that is expected to return 201, and after a
 * successful create builds the matching delete so the record can be undone. The sent recipient is
 * given at construction, and the returned one is set later through its setter. The returned
 * recipient drives the undo: its channel type, sub-classification and recipient id form the delete
 * path, and this context's credential is copied across.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class PostBlockedRecipientContext extends NotificationsContext implements UndoableContext<DeleteBlockedRecipientContext> {

	/**
	 * Injected alongside the assisted recipient and used only by getUndoContext.
	 */
	private final NotificationsContextFactory notificationsContextFactory;

	private BlockedRecipient newBlockedRecipient;
	private BlockedRecipient returnedBlockedRecipient;

	//	CONSTRUCTOR
	@Inject
	public PostBlockedRecipientContext(@Assisted BlockedRecipient newBlockedRecipient, NotificationsContextFactory notificationsContextFactory) throws Exception
	{
		this.notificationsContextFactory = notificationsContextFactory;

		setNewBlockedRecipient(newBlockedRecipient);
		setExpectedHttpResponseCode(201);
		setRequestMethod("POST");
	}

	//	GETTERS / SETTERS
	@Override
	public DeleteBlockedRecipientContext getUndoContext()
	{
		//	If the call fails, no need to return the Delete Context...
		if (getReturnedHttpResponseCode() != 201) return null;

		//	Create the Delete Blocked Recipient Context...
		DeleteBlockedRecipientContext deleteBlockedRecipientContext = notificationsContextFactory.getDeleteBlockedRecipientContext(getReturnedBlockedRecipient());
		// Here the auth token is preferred, and the authorization token is copied only when it is
		// null, the reverse of the order in the batch message validators.
		if (getAuthToken() != null) {
			deleteBlockedRecipientContext.setAuthToken(getAuthToken());
		}
		else {
			deleteBlockedRecipientContext.setAuthorizationToken(getAuthorizationToken());
		}
		// A null sub-classification becomes the literal text "null": channel email, no
		// sub-classification and recipient r1 give
		// /blockedrecipients/channels/email/types/null/recipients/r1. The returned recipient must
		// already be set, because a null one throws here.
		deleteBlockedRecipientContext.setRequestPath(String.format("/blockedrecipients/channels/%s/types/%s/recipients/%s", 	getReturnedBlockedRecipient().getChannelType(),
																														getReturnedBlockedRecipient().getSubClassification() == null ? "null" : getReturnedBlockedRecipient().getSubClassification(),
																														getReturnedBlockedRecipient().getRecipientId()));
		deleteBlockedRecipientContext.setBlockedRecipient(getReturnedBlockedRecipient());
		return deleteBlockedRecipientContext;
	}
	public BlockedRecipient getNewBlockedRecipient()
	{
		return newBlockedRecipient;
	}
	public void setNewBlockedRecipient(BlockedRecipient newBlockedRecipient)
	{
		this.newBlockedRecipient = newBlockedRecipient;
	}
	public BlockedRecipient getReturnedBlockedRecipient()
	{
		return returnedBlockedRecipient;
	}
	public void setReturnedBlockedRecipient(BlockedRecipient returnedBlockedRecipient)
	{
		this.returnedBlockedRecipient = returnedBlockedRecipient;
	}
}
