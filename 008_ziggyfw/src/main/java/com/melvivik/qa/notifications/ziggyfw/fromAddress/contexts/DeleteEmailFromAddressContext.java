package com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

/**
 * Context for a DELETE of one from address; success means a 204 reply.
 */
public class DeleteEmailFromAddressContext extends NotificationsContext {

	
	@Inject
	public DeleteEmailFromAddressContext(@Assisted EmailFromAddress emailFromAddress) throws Exception {
		// The address comes in through the assisted factory argument, so the same instance is the
		// one deleted.
		setEmailFromAddress(emailFromAddress);		
		setRequestMethod("DELETE");
		// 204 is the only status accepted as success.
		setExpectedHttpResponseCode(204);
		//delete response doesn't have content
		setExpectedResponseContentType(null);
	}


	private EmailFromAddress emailFromAddress;

	
	/**
	 * Gets the email from address to be deleted.
	 * @return
	 */
	public EmailFromAddress getEmailFromAddress() {
		return emailFromAddress;
	}

	/**
	 * Sets the email from address to be deleted.
	 * @param emailFromAddress
	 */
	public void setEmailFromAddress(EmailFromAddress emailFromAddress) {
		this.emailFromAddress = emailFromAddress;
	}
	
}
