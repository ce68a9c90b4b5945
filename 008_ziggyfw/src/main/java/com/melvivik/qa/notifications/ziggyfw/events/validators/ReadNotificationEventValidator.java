/*
 * Validates a 200 read. The returned event must pass its own state check and equal the context's
 * expected event, and its self link must match the request path. A failed link check is rewrapped
 * as a ValidationException that names this validator.
 */
package com.melvivik.qa.notifications.ziggyfw.events.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;

public class ReadNotificationEventValidator<T extends ReadNotificationEventContext> implements Validator<T> {

    @Override
    public boolean canValidate(T ziggyContext) {
        return ziggyContext.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T ziggyContext) throws ValidationException {
        Event returned = ziggyContext.getReturnedEvent();
        Event expected = ziggyContext.getExpectedEvent();

        returned.validateState();
        expected.validateEquals(returned,false);
        try {
            // Unlike the post check, which appends the new id, the request path is compared here
            // unchanged.
            LinksValidation.validateLinks(returned.get_links().getSelf().getHref(),ziggyContext.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }
    }

}
