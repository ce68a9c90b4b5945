/*
 * For a list call that returned 200, runs validateState on every returned item. An empty list
 * passes without any check.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;

public class ListUnBlockedSMSRecipientValidator<T extends ListUnBlockedSMSRecipientContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // The first item whose validateState throws ends the loop, and later items go unchecked.
        for (UnBlockedSMSRecipient unBlockedSMSRecipient : context.getReturnedItems()) {
            unBlockedSMSRecipient.validateState();
        }
    }

}
