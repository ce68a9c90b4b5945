/*
 * Deprecated validator for list responses. On a 200 it calls validateState on each event in the
 * context's expected list, so an empty list passes without any check.
 */
package com.melvivik.qa.notifications.ziggyfw.events.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ListNotificationEventsContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

@Deprecated
public class ListNotificationEventsValidator<T extends ListNotificationEventsContext> implements Validator<T> {

    @Override
    public boolean canValidate(T ziggyContext) {
        return ziggyContext.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T ziggyContext) throws ValidationException {
        for (Event evt : ziggyContext.getExpectedEvents()) {
            evt.validateState();
        }
    }

}
