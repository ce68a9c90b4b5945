package com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

import java.util.List;

/**
 * Context for a GET of a from address list, checked against a list of expected entries.
 */
public class ListEmailFromAddressContext extends NotificationsListContext<EmailFromAddress>{

	@Inject
	public ListEmailFromAddressContext(
			@Assisted List<EmailFromAddress> expectedEmailFromAddress) throws Exception {
		// The expected list is taken as given, with no copy, so later changes by the caller show
		// here too.
		setExpectedEmailFromAddress(expectedEmailFromAddress);
		setExpectedHttpResponseCode(200);
		setRequestMethod("GET");
	}
	
	private List<EmailFromAddress> expectedEmailFromAddress;
	
	/**
	 * Owner is not set by the constructor and stays null until setOwner is called.
	 */
	private String owner;

	/**
	 * Gets the expected list of email from addresses.
	 * @return
	 */
	public List<EmailFromAddress> getExpectedEmailFromAddress() {
		return expectedEmailFromAddress;
	}

	/**
	 * Sets the expected email from addresses.
	 * @param expectedEmailFromAddress
	 */
	public void setExpectedEmailFromAddress(
			List<EmailFromAddress> expectedEmailFromAddress) {
		this.expectedEmailFromAddress = expectedEmailFromAddress;
	}

	/**
	 * Gets the email from address owner.
	 * @return
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the email from address owner value to filter by.
	 * @param owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

}
