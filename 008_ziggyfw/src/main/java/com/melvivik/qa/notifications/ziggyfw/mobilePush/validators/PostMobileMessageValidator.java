package com.melvivik.qa.notifications.ziggyfw.mobilePush.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts.PostMobileMessageContext;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.datastructures.MobileMessage;

/**
 * 
 * Validates the POST mobile messages contexts.
 *
 * @param <T> the context type
 */
@Deprecated
public class PostMobileMessageValidator<T extends PostMobileMessageContext> implements Validator<T> {

	/**
	 * Only validate contexts whose call returned HTTP 202.
	 */
	@Override
	public boolean canValidate(T context) {
		return context.getReturnedHttpResponseCode() == 202;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// This checks the message that was sent, not the reply. It fails only when appId, userId
		// or payload is null.
		MobileMessage newMessage = context.getNewMessage();
		newMessage.validateState();
	}
}
