package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationCountContext;

/**
 * Validation logic for List User Notification Count
 *
 */
public class ListUserNotificationCountValidator<T extends ListUserNotificationCountContext> implements Validator<T> {

    public ListUserNotificationCountValidator() {
    }

    @Override
    public boolean canValidate(T context) {
        // Only a 200 reply reaches validate. Validate checks nothing, so the status code alone
        // decides success.
        return (context.getReturnedHttpResponseCode() == 200);
    }

    @Override
    public void validate(T context) throws ValidationException {

        // No validation logic is executed for List User Notification Count
    }
}
