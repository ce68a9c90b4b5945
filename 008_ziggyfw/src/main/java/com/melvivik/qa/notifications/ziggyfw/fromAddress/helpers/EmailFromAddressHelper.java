package com.melvivik.qa.notifications.ziggyfw.fromAddress.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

import java.util.List;

/**
 * The Interface EmailFromAddressHelper defines the behavior when interacting with the email from address service.
 */
public interface EmailFromAddressHelper {

	/**
	 * Randomly generate and post a new EmailFromAddress instance to the NOTIFICATIONS service.
	 * 
	 * @param token
	 * 			  The authentication token used for creating the email.
	 *            
	 * @param history
	 *            The CommandSteck to use for recording history. If none, pass null.
	 * 
	 * @return The {@link EmailFromAddress} instance that was added, as returned in the POST response.
	 */
	public EmailFromAddress postRandomEmailFromAddress(String token, CommandStack history) throws Exception;

	/**
	 * Post a EmailFromAddress instance to the NOTIFICATIONS service.
	 * 
	 * @param fromAddress
	 *            The EmailFromAddress to post.
	 * @param token
	 * 			  The authentication token used for creating the email.
	 * @param history
	 *            The CommandSteck to use for recording history. If none, pass null.
	 * @return The {@link EmailFromAddress} instance that was added, as returned in the POST response.
	 */
	public EmailFromAddress postEmailFromAddress(EmailFromAddress fromAddress, String token, CommandStack history) throws Exception;

	/**
	 * Reads the given fromAddress using the authorizationToken.
	 *            
	 * @param expectedFromAddress The {@link EmailFromAddress}to read
	 * @param readByAddress Whether to read by the email address instead of by id.
	 * @param token The token, which serves as the authenticating user that is attempting to read the fromAddress.
	 * @return The {@link EmailFromAddress} instance that was returned, as returned in the read response.
	 * @throws Exception If there is an error performing the operation.
	 */
	public EmailFromAddress readEmailFromAddress(EmailFromAddress expectedFromAddress, boolean readByAddress, String token)
			throws Exception;
	
	/**
	 * Lists the fromAddresses, optionally filtered by owner.
	 * @param owner 
	 * 		  The owner name that is associated with the fromAddresses; null for no filter.
	 * @param token 
	 * 		  The token, which serves as the authenticating user that is attempting to list fromAddresses associated with.
     **/
	List<EmailFromAddress> listEmailFromAddress(String owner, String token) throws Exception;
	
	/**
	 * Update a EmailFromAddress instance to the NOTIFICATIONS service.
	 * 
	 * @param emailFromAddress
	 *            The EmailFromAddress to update.
	 * @param token
	 * 			  The authentication token used for updating the email.
	 * @return The {@link EmailFromAddress} instance that was updated, as returned in the update response.
	 */
	public EmailFromAddress updateEmailFromAddress(EmailFromAddress emailFromAddress, String token) throws Exception;

	/**
	 * Deletes the specified EmailFromAddress instance from the NOTIFICATIONS service. Does nothing if it is null.
	 * 
	 * @param emailFromAddress
	 *            The EmailFromAddress to delete.
	 * @param token
	 * 			  The authentication token used for deleting the email.
	 */
	public void deleteEmailFromAddress(EmailFromAddress emailFromAddress, String token) throws Exception;

}
