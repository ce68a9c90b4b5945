package com.melvivik.qa.notifications.ziggyfw.userevents.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventWithStatusContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

import java.net.URLDecoder;

import org.apache.commons.lang.StringUtils;

/**
 * Checks a successful status read: the returned event must be valid, must match the expected event
 * and its eventId when one is given, must have a self link equal to the decoded request path, and
 * must carry a non-blank status whose type equals the expected type. It applies only to 200
 * responses. Each failure throws a ValidationException with its own message.
 */
public class ReadNotificationUserEventWithStatusValidator<T extends ReadNotificationUserEventWithStatusContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // Validate the returned state and then validate the returned against the expected. Make sure URLs match.
        UserEvent returnedUserEvent = context.getReturnedUserEvent();
        UserEvent expectedUserEvent = context.getExpectedUserEvent();

        returnedUserEvent.validateState();

        // With no expected event the equality and eventId checks are skipped, and only the state,
        // link and status checks apply.
        if (context.getExpectedUserEvent() != null) {
            expectedUserEvent.validateEquals(returnedUserEvent, false);
            // StringUtils.equals treats two null eventIds as equal, and a null versus a non-null
            // id as different.
            if (!StringUtils.equals(expectedUserEvent.getEventId(), returnedUserEvent.getEventId())) {
                throw new ValidationException("The eventId in the Status does not match the query.");
            }
        }

        // validate the returned link item
        try {
            // The request path is URL-decoded as UTF-8 before the comparison, so an escaped path
            // such as "a%20b" is compared as "a b"; URLDecoder also turns "+" into a space.
            LinksValidation.validateLinks(returnedUserEvent.get_links().getSelf().getHref(), URLDecoder.decode(
                    context.getRequestPath(), "UTF-8"));
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass()
                    .getSimpleName()), e);
        }
        // Check the notification status
        if (returnedUserEvent.getNotificationStatus() == null
                || StringUtils.isBlank(returnedUserEvent.getNotificationStatus().toString())) {
            throw new ValidationException("The status field cannot be empty.");
        } else {
            // The types are compared with !=, so a null expected type fails against any non-null
            // returned type.
            if (context.getExpectedStatusType() != returnedUserEvent.getNotificationStatus().getStatusType()) {
                throw new ValidationException(String.format("\nStatus Type Mismatch. \nExpected: %s\nReturned: %s",
                        context.getExpectedStatusType(), returnedUserEvent.getNotificationStatus().getStatusType()));
            }
        }

    }

}
