package com.melvivik.qa.notifications.ziggyfw.globalMessage.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

/**
 * The Validator class for the GET HTTP call of the Notification Service API.
 * 
 * @param <T>
 *            Name of the Context Class to Validate.
 */
public class ReadGlobalMessageValidator<T extends ReadGlobalMessageContext> implements Validator<T> {

    /**
     * Only a 200 response is validated.
     */
    @Override
    public boolean canValidate(T context) {
        // return true if the Returned Status Code is 200 (Success)
        return (context.getReturnedHttpResponseCode() == 200);
    }

    @Override
    public void validate(T context) throws ValidationException {
        GlobalMessage returnedGlobalMessage = context.getReturnedGlobalMessage();
        GlobalMessage expectedGlobalMessage = context.getExpectedGlobalMessage();
        // check that the state and values of the returned Global Message match the Expected Global Message
        returnedGlobalMessage.validateState();
        // The false flag is passed the same way as in the POST and update validators.
        expectedGlobalMessage.validateEquals(returnedGlobalMessage, false);
        // validate the returned _links section is correct for the returned Global Message
        try {
            // A read targets one message directly, so its self link must equal the request path
            // itself, with no id appended.
            LinksValidation.validateLinks(returnedGlobalMessage.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    getClass().getSimpleName()), e);
        }
    }
}
