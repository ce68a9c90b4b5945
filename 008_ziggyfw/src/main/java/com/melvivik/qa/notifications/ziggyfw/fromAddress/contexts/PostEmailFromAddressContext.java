package com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

/**
 * Context for a POST that creates a from address, and can build the DELETE that undoes it.
 */
public class PostEmailFromAddressContext extends NotificationsContext implements UndoableContext<DeleteEmailFromAddressContext>{

	/**
	 * Injected rather than assisted, so getUndoContext can ask the factory for a delete context.
	 */
	private final NotificationsContextFactory notificationsContextFactory;
	
	@Inject
	public PostEmailFromAddressContext(@Assisted EmailFromAddress emailFromAddress, 
			NotificationsContextFactory notificationsContextFactory) throws Exception {
		this.notificationsContextFactory = notificationsContextFactory;
		setNewEmailFromAddress(emailFromAddress);
		// Creation is expected to answer 201.
		setExpectedHttpResponseCode(201);
		setRequestMethod("POST");
	}

	/**
	 * The address as sent. The server's answer is kept apart in returnedEmailFromAddress.
	 */
	private EmailFromAddress newEmailFromAddress;
	
	private EmailFromAddress returnedEmailFromAddress;
	
	/**
	 * Gets the email from address to be created.
	 * @return
	 */
	public EmailFromAddress getNewEmailFromAddress() {
		return newEmailFromAddress;
	}

	/**
	 * Sets the email from address to be created.
	 * @param newEmailFromAddress
	 */
	public void setNewEmailFromAddress(EmailFromAddress newEmailFromAddress) {
		this.newEmailFromAddress = newEmailFromAddress;
	}
	
	/**
	 * Gets the created email from address.
	 * @return
	 */
	public EmailFromAddress getReturnedEmailFromAddress() {
		return returnedEmailFromAddress;
	}

	/**
	 * Sets the created email from address.
	 * @param returnedEmailFromAddress
	 */
	public void setReturnedEmailFromAddress(
			EmailFromAddress returnedEmailFromAddress) {
		this.returnedEmailFromAddress = returnedEmailFromAddress;
	}

	@Override
	public DeleteEmailFromAddressContext getUndoContext() {
		// No undo is built unless the returned code is 201, and callers must handle a null result.
		if(this.getReturnedHttpResponseCode() != 201)
			return null;
		
		// The delete targets the returned address, not the one sent, since that copy is the one
		// from the server.
		DeleteEmailFromAddressContext deleteEmailFromAddressContext = notificationsContextFactory
				.getDeleteEmailFromAddressContext(this.getReturnedEmailFromAddress());		
		// Only one credential is carried over. An auth token wins, and the authorization token is
		// used only when it is null.
		if(this.getAuthToken() != null)
			deleteEmailFromAddressContext.setAuthToken(getAuthToken());
		else
			deleteEmailFromAddressContext.setAuthorizationToken(getAuthorizationToken());
		
		deleteEmailFromAddressContext.setEmailFromAddress(this.getReturnedEmailFromAddress());
		
		return deleteEmailFromAddressContext;
	}

	
}
