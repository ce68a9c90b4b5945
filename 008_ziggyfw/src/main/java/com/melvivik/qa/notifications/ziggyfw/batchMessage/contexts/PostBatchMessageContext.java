/*
 * Sets up a POST test of a new batch message that expects a 202 response, and keeps both the
 * message sent and the message returned. It can also build a delete context that undoes the post.
 * Set the returned message after the call and before getUndoContext, because the delete context
 * targets that message and copies this context's credentials.
 */
package com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

/**
 * The context object used for the posting of a new batch message.
 * 
 */
public class PostBatchMessageContext extends NotificationsContext implements UndoableContext<DeleteBatchMessageContext> {
	
	/**
	 * Injected and used only by getUndoContext to create the delete context.
	 */
	private final NotificationsContextFactory notificationsContextFactory;
	
	private BatchMessage newBatchMessage;
	/**
	 * Filled in after the call; if it is left unset, getUndoContext builds a delete context for
	 * null.
	 */
	private BatchMessage returnedBatchMessage;
	
	
	
	/**
	 * Instantiates an instance of this context object for testing the <code>POST</code> call.
	 * 
	 * @param newBatchMessage
	 * @param notificationsContextFactory
	 * @throws Exception 
	 */
	@Inject
	public PostBatchMessageContext(@Assisted BatchMessage newBatchMessage, NotificationsContextFactory notificationsContextFactory) 
			throws Exception {
		
		// Properties Initialization
		this.notificationsContextFactory = notificationsContextFactory;
		this.setNewBatchMessage(newBatchMessage);		
		this.setExpectedHttpResponseCode(202);
		this.setRequestMethod("POST");
		
	}
	
	// The Getters and Setters
	public BatchMessage getNewBatchMessage() {
		return newBatchMessage;
	}
	
	public void setNewBatchMessage(BatchMessage newBatchMessage) {
		this.newBatchMessage = newBatchMessage;
	}

	public BatchMessage getReturnedBatchMessage() {
		return returnedBatchMessage;
	}
	
	public void setReturnedBatchMessage(BatchMessage returnedBatchMessage) {
		this.returnedBatchMessage = returnedBatchMessage;
	}

	@Override
	public DeleteBatchMessageContext getUndoContext() {
		
		// Only a post that returned 202 has something to delete; any other code, such as 400,
		// yields null, so callers must expect no undo.
		if (getReturnedHttpResponseCode() != 202) {return null;}
		
		DeleteBatchMessageContext deleteGlobalMessageContext = notificationsContextFactory.getDeleteBatchMessageContext(getReturnedBatchMessage());
		// Copies exactly one credential: the auth token when it is non-null, otherwise the
		// authorization token, which may itself be null.
		if (getAuthToken() != null) {deleteGlobalMessageContext.setAuthToken(getAuthToken());}
		else {deleteGlobalMessageContext.setAuthorizationToken(getAuthorizationToken());}
		deleteGlobalMessageContext.setBatchMessage(getReturnedBatchMessage());
		
		return deleteGlobalMessageContext;
		
	}

}
