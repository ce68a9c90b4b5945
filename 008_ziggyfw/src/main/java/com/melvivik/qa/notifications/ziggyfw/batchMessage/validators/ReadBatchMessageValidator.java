/*
 * Checks a 200 response to reading a batch message. The returned message must pass its own state
 * check, match the expected message held in the context and carry a self link equal to the request
 * path. Only the links step is wrapped into a ValidationException; the other steps propagate as
 * thrown.
 */
package com.melvivik.qa.notifications.ziggyfw.batchMessage.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

public class ReadBatchMessageValidator<T extends ReadBatchMessageContext> implements Validator<T>{

	@Override
	public boolean canValidate(T context)
	{
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException 
	{
		BatchMessage returnedBatchMessage = context.getReturnedBatchMessage();
		BatchMessage expectedBatchMessage = context.getExpectedBatchMessage();

		//	Validate the State of the Returned Batch Message
		returnedBatchMessage.validateState();

		//	Ensure that they Match...
		expectedBatchMessage.validateEquals(returnedBatchMessage, false);

		//	Perform the Links Validation...
		String expectedLink = context.getRequestPath();
		// Unlike the create check, the expected link is the request path unchanged, with no id
		// appended.
		try 
		{
			LinksValidation.validateLinks(returnedBatchMessage.get_links().getSelf().getHref(), expectedLink);
		} 
		catch (Exception e) 
		{
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
														getClass().getSimpleName()), 
				e);
		}
	}
}
