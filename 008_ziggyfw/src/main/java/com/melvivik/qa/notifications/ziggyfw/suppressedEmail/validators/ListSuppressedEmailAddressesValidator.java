package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailAddressesContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

/**
 * Runs only on a 200 response. Every expected address item is then passed to validateState, so an
 * empty expected list passes with no checks.
 */
public class ListSuppressedEmailAddressesValidator<T extends ListSuppressedEmailAddressesContext> implements Validator<T> {

    public boolean canValidate(T context) {

        // check response code
        return (context.getReturnedHttpResponseCode() == 200);
    }

    public void validate(T context) throws ValidationException {

        //TODO Checks that the returned suppressed email item list is the same as the expected one


        context.getExpectedSuppressedEmailAddressItems().containsAll(context.getReturnedItems());


        // Checks that items within the list contain valid data
        for(SuppressedEmailItem suppressedEmailItems : context.getExpectedSuppressedEmailAddressItems())
            suppressedEmailItems.validateState();

    }
}
