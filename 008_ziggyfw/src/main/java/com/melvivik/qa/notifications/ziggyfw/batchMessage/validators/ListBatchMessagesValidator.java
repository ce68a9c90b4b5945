package com.melvivik.qa.notifications.ziggyfw.batchMessage.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ListBatchMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;

/**
 * Checks a 200 list response item by item; an empty list passes.
 */
public class ListBatchMessagesValidator<T extends ListBatchMessagesContext> implements Validator<T>{

	@Override
	public boolean canValidate(T context)
	{
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException
	{
		//	Loop through all returned objects of the notifications list and validate the state of each given object...
		for(BatchMessage globalMessage : context.getReturnedItems())
		{
			// Items are not compared to any expected set, only checked on their own.
			globalMessage.validateState();
		}
	}

}
