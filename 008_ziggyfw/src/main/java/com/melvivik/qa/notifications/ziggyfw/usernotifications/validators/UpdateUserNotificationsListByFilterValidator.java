/*
 * Checks a 200 response to a filtered bulk update. If the context asks for a size check, the
 * returned and expected counts must match. Every returned item must pass its own state check. The
 * self link must equal the request path followed by the query parts. Individual items are not
 * compared field by field with the expected ones here.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationsListByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

public class UpdateUserNotificationsListByFilterValidator<T extends UpdateUserNotificationsListByFilterContext>
    implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // Only 200 is accepted; any other code makes this method return false.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // The counts are compared only when the flag is set; e.g. 4 expected against 3 returned
        // throws with both sizes in the message.
        if (context.isCheckSize()) {
            if (context.getReturnedItems().size() != context.getExpectedUserNotification().size()) {
                throw new ValidationException("Expected User Notification Size: "
                    + context.getExpectedUserNotification().size()
                    + " Returned User Notification Size: "
                    + context.getReturnedItems().size());
            }
            context.getExpectedUserNotification().containsAll(context.getReturnedItems());
        }

        // Validate User Notifications
        for (UserNotification userNotification : context.getReturnedItems()) {
            // Every returned item gets a state check even when the size check is off; an empty
            // list passes.
            userNotification.validateState();
        }

        String expectedLink = context.getRequestPath();
        // Query parts join in order, the first after ? and the rest after &; e.g. [status=read]
        // gives path?status=read. The link is built outside the try, so a non-String part throws
        // ClassCastException directly.
        if (context.getRequestQuery().size() != 0) {
            for (int i = 0; i < context.getRequestQuery().size(); i++) {
                if (i == 0) {
                    expectedLink = expectedLink.concat("?");
                } else {
                    expectedLink = expectedLink.concat("&");
                }
                expectedLink = expectedLink.concat((String) context.getRequestQuery().get(i));
            }
        }

        // Validate Self Links
        try {
            // Any mismatch or failure here is wrapped in a ValidationException with its cause
            // kept.
            LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(
                String.format(
                    "%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()),
                e);
        }
    }
}
