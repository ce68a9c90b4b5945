package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

/**
 * Validates the state of a {@link ReadBlockedRecipientContext} object after it is executed.
 * 
 * Note: Only call validate() if canValidate() returns true.
 *
 * @param <T> 		a subtype of the validator specific context object
 * 
 * @see {@link Validator}
 */
public class ReadBlockedRecipientValidator<T extends ReadBlockedRecipientContext> implements Validator<T> {

	public ReadBlockedRecipientValidator() { }

	@Override
	public boolean canValidate(T context) {
		// Only a 200 response is validated.
		return (context.getReturnedHttpResponseCode() == 200);
	}
	
	@Override
	public void validate(T context) throws ValidationException {
		
		// Compare Returned vs Expected
		BlockedRecipient returnedBlockedRecipient = context.getReturnedBlockedRecipient();
		BlockedRecipient expectedBlockedRecipient = context.getExpectedBlockedRecipient();
		// The state check runs first, so the comparison only sees a well-formed object.
		returnedBlockedRecipient.validateState();
		expectedBlockedRecipient.validateEquals(returnedBlockedRecipient, false);
		
		// Links Validation
		try {
			// For a read, the self link must equal the request path itself, because that path
			// already names the recipient.
			LinksValidation.validateLinks(returnedBlockedRecipient.get_links().getSelf().getHref(), context.getRequestPath());
		}
		catch (Exception e) {
			// A missing _links or self entry also lands here as a link failure.
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", getClass().getSimpleName()), e);
		}
	}	
}
