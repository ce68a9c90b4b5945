package com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

/**
 * Context for a GET of one from address, checked against an expected value.
 */
public class ReadEmailFromAddressContext extends NotificationsContext{

	
	@Inject
	public ReadEmailFromAddressContext(@Assisted EmailFromAddress emailFromAddress) throws Exception {
		super();
		setExpectedEmailFromAddress(emailFromAddress);
		// A new context starts with readByAddress false, so reading by address must be turned on
		// explicitly.
		setReadByAddress(false);
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}

	
	private EmailFromAddress returnedEmailFromAddress;
	
	private EmailFromAddress expectedEmailFromAddress;
	
	/**
	 * Chooses whether the read uses the id or the email address.
	 */
	private boolean readByAddress;

	/**
	 * Gets the email from address that is read.
	 * @return
	 */
	public EmailFromAddress getReturnedEmailFromAddress() {
		return returnedEmailFromAddress;
	}

	/**
	 * Sets the email from address that is read.
	 * @param returnedEmailFromAddress
	 */
	public void setReturnedEmailFromAddress(
			EmailFromAddress returnedEmailFromAddress) {
		this.returnedEmailFromAddress = returnedEmailFromAddress;
	}
	
	/**
	 * Gets the expected email from address.
	 * @return
	 */
	public EmailFromAddress getExpectedEmailFromAddress() {
		return expectedEmailFromAddress;
	}

	/**
	 * Sets the expected email from address to read.
	 * @param emailFromAddress
	 */
	public void setExpectedEmailFromAddress(EmailFromAddress emailFromAddress) {
		this.expectedEmailFromAddress = emailFromAddress;
	}

	/**
	 * Gets the flag indicating whether address should be read by id or email address.
	 * @return
	 */
	public boolean isReadByAddress() {
		return readByAddress;
	}

	/**
	 * Sets the flag indicating whether address should be read by id or email address.
	 * @param readByAddress
	 */
	public void setReadByAddress(boolean readByAddress) {
		this.readByAddress = readByAddress;
	}

	
}
