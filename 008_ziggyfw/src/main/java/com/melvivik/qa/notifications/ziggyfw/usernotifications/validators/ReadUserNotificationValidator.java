/*
 * Checks a 200 response to reading one notification. After the returned notification passes its
 * state check, the expected one must match it, and its self link must equal the request path
 * exactly, with no query appended.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

public class ReadUserNotificationValidator<T extends ReadUserNotificationContext> implements Validator<T> {
    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UserNotification returnedUserNotification = context.getReturnedUserNotification();
        UserNotification expectedUserNotification = context.getExpectedUserNotification();

        // Validate User Notification
        returnedUserNotification.validateState();
        // The expected notification is the receiver of the comparison, and the returned one is the
        // argument.
        expectedUserNotification.validateEquals(returnedUserNotification, false);

        // Links Validation
        try {
            // Any failure while reading the link chain or comparing links, including a null links
            // object, is wrapped with its cause.
            LinksValidation
                .validateLinks(returnedUserNotification.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(
                String.format(
                    "%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()),
                e);
        }
    }
}
