package com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

/**
 * Context for a PUT that changes a from address, expecting 200.
 */
public class UpdateEmailFromAddressContext extends NotificationsContext {

	
	@Inject
	public UpdateEmailFromAddressContext(@Assisted EmailFromAddress modifiedEmailFromAddress) throws Exception {
		setModifiedEmailFromAddress(modifiedEmailFromAddress);
		
		setExpectedHttpResponseCode(200);
		setRequestMethod("PUT");
	}

	/**
	 * The address as sent in the update.
	 */
	private EmailFromAddress modifiedEmailFromAddress;
	
	/**
	 * Kept apart from the modified address so the answer can be checked against what was sent.
	 */
	private EmailFromAddress returnedEmailFromAddress;
	
	/**
	 * Gets the modified email from address.
	 * @return
	 */
	public EmailFromAddress getModifiedEmailFromAddress() {
		return modifiedEmailFromAddress;
	}

	/**
	 * Sets the modified email from address.
	 * @param modifiedEmailFromAddress
	 */
	public void setModifiedEmailFromAddress(EmailFromAddress modifiedEmailFromAddress) {
		this.modifiedEmailFromAddress = modifiedEmailFromAddress;
	}
	
	/**
	 * Gets the returned email from address.
	 * @return
	 */
	public EmailFromAddress getReturnedEmailFromAddress() {
		return returnedEmailFromAddress;
	}

	/**
	 * Sets the returned email from address.
	 * @param returnedEmailFromAddress
	 */
	public void setReturnedEmailFromAddress(
			EmailFromAddress returnedEmailFromAddress) {
		this.returnedEmailFromAddress = returnedEmailFromAddress;
	}

	
}
