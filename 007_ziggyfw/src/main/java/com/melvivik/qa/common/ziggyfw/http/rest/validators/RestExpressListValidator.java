/*
 * Checks that a RestExpress list response did not return more items than the requested range
 * allows. Validation acts only when the context says a range was used. It then compares the
 * returned item count with the size of the inclusive range start–end.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressListContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

public class RestExpressListValidator<T extends RestExpressListContext<?>> implements Validator<T> {

	@Override
	public boolean canValidate(T context) {
		// Always accepts, so every context of the bound type passes through validate.
		return true;
	}

	@Override
	public void validate(T context) throws ValidationException {
		int returnedItemCount;
		int maxItemsReturned;

		// Without a range no upper bound is known, so nothing is checked.
		if (context.getUseRange()) {
			returnedItemCount = context.getReturnedItems().size();
			// The range is inclusive on both ends: start 0 and end 9 allow 10 items.
			maxItemsReturned = (context.getRangeEnd() - context.getRangeStart()) + 1;

			// Only an excess fails: with that range, 11 items throw, while 10 or fewer, including
			// zero, pass.
			if (returnedItemCount > maxItemsReturned) {
				throw new ValidationException(String.format("List returned %d items, but a maximum of %d was expected. Range header: items=%d-%d.", returnedItemCount, maxItemsReturned, context.getRangeStart(), context.getRangeEnd()));
			}
		}
	}
}
