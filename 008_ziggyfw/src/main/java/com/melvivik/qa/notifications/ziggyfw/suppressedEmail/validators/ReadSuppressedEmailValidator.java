package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

/**
 * Runs on a 200 read. Checks run in order: item state, then equality with the expected item, then
 * the self link. The first failure stops the rest.
 */
public class ReadSuppressedEmailValidator<T extends ReadSuppressedEmailContext> implements Validator<T> {

    public boolean canValidate(T context) {

        // check response code
        return (context.getReturnedHttpResponseCode() == 200);
    }

    public void validate(T context) throws ValidationException {

        SuppressedEmailItem returnedSuppressedEmailItem = context.getReturnedSuppressedEmailItem();
        // validateEquals is called on the expected item, so it must be set on the context before
        // validate runs.
        SuppressedEmailItem expectedSuppressedEmailItem = context.getExpectedSuppressedEmailItem();

        //TODO Checks that the returned SuppressedEmailItem is valid (does not have any null fields or incorrect fields)
        returnedSuppressedEmailItem.validateState();


        //TODO Checks that the returned SuppressedEmailItem is the same as the expected one
        expectedSuppressedEmailItem.validateEquals(returnedSuppressedEmailItem, false);

        // Performs a Links Validation to ensure that links actually lead to correct suppressed email item
        try {

            // The self link must match the exact path the GET was sent to.
            LinksValidation.validateLinks(returnedSuppressedEmailItem.get_links().getSelf().getHref(), context.getRequestPath());

        } catch (Exception e) {

            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }
    }
}
