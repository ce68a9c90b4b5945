/*
 * Validates a 200 list response by running each expected item's own state check and, when an owner
 * filter is set, requiring every one of those items to have exactly that owner.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ListEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;

public class ListEmailFromAddressValidator<T extends ListEmailFromAddressContext> implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		for(EmailFromAddress emailFromAddress : context.getExpectedEmailFromAddress()) {
			emailFromAddress.validateState();
		}
		
		if(context.getOwner()!= null) {
			for(EmailFromAddress emailFromAddress : context.getExpectedEmailFromAddress()) {
				 // The match is a case-sensitive equals, and the first item whose owner differs
				 // ends validation with the exception.
				 if(!(emailFromAddress.getOwner().equals(context.getOwner()))){
					 throw new ValidationException("Owner Mismatch");
				 }
			}
		}

	}
}
