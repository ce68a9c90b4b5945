/*
 * Describes a POST that creates a global message and can be reversed. The message to send comes in
 * through assisted injection, the context expects a 202 reply, and the message taken back is held
 * separately in returnedGlobalMessage. getUndoContext turns an accepted post into a
 * DeleteGlobalMessageContext for that returned message. It builds it through the injected factory
 * and passes on the same credentials, so returnedGlobalMessage has to be set before undo is asked
 * for.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

public class PostGlobalMessageContext extends NotificationsContext implements UndoableContext<DeleteGlobalMessageContext> {

	private final NotificationsContextFactory notificationsContextFactory;
	private GlobalMessage newGlobalMessage;
	private GlobalMessage returnedGlobalMessage;


	@Inject
	public PostGlobalMessageContext(@Assisted GlobalMessage newGlobalMessage, 
			NotificationsContextFactory notificationsContextFactory) throws Exception {

		this.notificationsContextFactory = notificationsContextFactory;
		setNewGlobalMessage(newGlobalMessage);	    
		setExpectedHttpResponseCode(202);
		setRequestMethod("POST");
	}


	/**
	 * @return the newGlobalMessage
	 */
	public GlobalMessage getNewGlobalMessage() {
		return newGlobalMessage;
	}


	/**
	 * @param newGlobalMessage
	 *            the newGlobalMessage to set
	 */
	public void setNewGlobalMessage(GlobalMessage newGlobalMessage) {
		this.newGlobalMessage = newGlobalMessage;
	}

	/**
	 * @return the returnedGlobalMessage
	 */
	public GlobalMessage getReturnedGlobalMessage() {
		return returnedGlobalMessage;
	}


	/**
	 * @param returnedGlobalMessage
	 *            the returnedGlobalMessage to set
	 */
	public void setReturnedGlobalMessage(GlobalMessage returnedGlobalMessage) {
		this.returnedGlobalMessage = returnedGlobalMessage;
	}


	/**
	 * @see com.melvivik.qa.common.ziggyfw.contexts.UndoableContext#getUndoContext()
	 */
	@Override
	public DeleteGlobalMessageContext getUndoContext() {

		// Only an accepted post (202) has something to remove. Any other returned code yields
		// null, which means there is nothing to undo.
		if (this.getReturnedHttpResponseCode() != 202) {
			return null;
		}

		DeleteGlobalMessageContext deleteGlobalMessageContext = notificationsContextFactory
				.getDeleteGlobalMessageContext(this.getReturnedGlobalMessage());  

		// Only one kind of credential is passed on: the auth token when present, otherwise the
		// authorization token, which may itself be null.
		if(getAuthToken()!=null){
			deleteGlobalMessageContext.setAuthToken(this.getAuthToken());
		}else{
			deleteGlobalMessageContext.setAuthorizationToken(this.getAuthorizationToken());
		}

		deleteGlobalMessageContext.setGlobalMessage(this.getReturnedGlobalMessage());

		return deleteGlobalMessageContext;
	}

}
