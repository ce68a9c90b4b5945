package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

/**
 * Runs on a 200 read. Checks run in order: item state, then equality with the expected item, then
 * the self link. The first failure stops the rest.
 */
public class ReadSuppressedEmailItemValidator<T extends ReadSuppressedEmailItemContext> implements Validator<T> {

    public boolean canValidate(T context) {

        // check response code
        return (context.getReturnedHttpResponseCode() == 200);
    }

    public void validate(T context) throws ValidationException {

        SuppressedEmailItem returnedSuppressedSingleDomainItem = context.getReturnedSuppressedSingleItem();
        // validateEquals is called on the expected item, so it must be set on the context before
        // validate runs.
        SuppressedEmailItem expectedSuppressedSingleDomainItem = context.getExpectedSuppressedSingleItem();

        //TODO Checks that the returned SuppressedSingleDomainItem is valid (does not have any null fields or incorrect fields)
        returnedSuppressedSingleDomainItem.validateState();


        //TODO Checks that the returned SuppressedSingleDomainItem is the same as the expected one
        expectedSuppressedSingleDomainItem.validateEquals(returnedSuppressedSingleDomainItem, false);

        // Performs a Links Validation to ensure that links actually lead to correct suppressed domain item
        try {

            // The self link must match the exact path the GET was sent to.
            LinksValidation.validateLinks(returnedSuppressedSingleDomainItem.get_links().getSelf().getHref(), context.getRequestPath());

        } catch (Exception e) {

            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }
    }
}
