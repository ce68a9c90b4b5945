package com.melvivik.qa.notifications.ziggyfw.globalMessage.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ListGlobalMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

/** The Validator class for the GET LIST HTTP call of the Notification Service API.
 * 
 * @param <T> Name of the Context Class to Validate. */
public class ListGlobalMessagesValidator<T extends ListGlobalMessagesContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // return true if the Returned Status Code is 200 (Success)
        return (context.getReturnedHttpResponseCode() == 200);
    }

    /**
     * Only the returned messages are checked, each against its own state. They are not compared
     * to the expected ones, and an empty list passes with no check.
     */
    @Override
    public void validate(T context) throws ValidationException {
        // validate the state of each returned Global Message
        for (GlobalMessage globalMessage : context.getReturnedItems()) {
            globalMessage.validateState();
        }
    }
}
