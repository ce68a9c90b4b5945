package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ListBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;

/**
 * Validates the state of a {@link ListBlockedRecipientContext} object after it is executed.
 * 
 * Note: Only call validate() if canValidate() returns true.
 *
 * @param <T> 		a subtype of the validator specific context object
 * 
 * @see {@link Validator}
 */
public class ListBlockedRecipientValidator<T extends ListBlockedRecipientContext> implements Validator<T> {

	public ListBlockedRecipientValidator() { }

	@Override
	public boolean canValidate(T context) {
		// Only a 200 response carries a list worth checking.
		return (context.getReturnedHttpResponseCode() == 200);
	}
	
	@Override
	public void validate(T context) throws ValidationException {
		// Each returned item must pass its own state check. An empty list passes without any
		// checks.
		for (BlockedRecipient temp : context.getReturnedItems()){			
			temp.validateState();
		}	
	}	
}
