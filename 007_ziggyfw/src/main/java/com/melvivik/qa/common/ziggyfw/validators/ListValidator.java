/*
 * Checks a list context's returned items in three steps: the size, the presence of each expected
 * item, then the absence of each unexpected item, throwing a ValidationException at the first
 * failure.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.contexts.IListContext;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;

import java.util.List;

/**
 * A validator that checks the ReturnedItems collection in a IListContext against the expected item count,
 * the expected items and the unexpected items.
 */
public class ListValidator<T extends IListContext<?>> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // Accepts any context without inspecting it.
        return true;
    }

    @Override
    public void validate(T context) throws ValidationException {
        List<?> returnedItems = context.getReturnedItems();
        List<?> expectedItems = context.getExpectedItems();
        List<?> unexpectedItems = context.getUnexpectedItems();

        // A count of -1 turns off the exact-size check, but the returned list must still be at
        // least as long as the expected list; count -1 with 3 expected and 2 returned items fails
        // and reports 3 against 2.
        if ((context.getExpectedItemCount() != -1 && context.getExpectedItemCount() != returnedItems.size()) || context.getExpectedItems().size() > returnedItems.size()) {

            int expectedItemCount = context.getExpectedItemCount();
            if (expectedItemCount == -1) {
                expectedItemCount = context.getExpectedItems().size();
            }

            throw new ValidationException("ItemCount", Integer.toString(expectedItemCount), Integer.toString(returnedItems.size()));
        }

        if (expectedItems.size() > 0) {
            // Membership uses the list's contains, so an item repeated in the expected list needs
            // only one match.
            for (Object expectedItem : expectedItems) {
                if (!returnedItems.contains(expectedItem)) {
                    throw new ValidationException("ReturnedItems", "Should contain " + expectedItem.toString(), "No match");
                }
            }
        }

        if (unexpectedItems.size() > 0) {
            for (Object notExpectedItem : unexpectedItems) {
                if (returnedItems.contains(notExpectedItem)) {
                    throw new ValidationException("ReturnedItems", "Should not contain " + notExpectedItem.toString(), notExpectedItem.toString());
                }
            }
        }
    }
}
