/*
 * Checks a 200 response to a status update. The returned notification must pass its state check. A
 * read through the injected factory and driver must then yield the same notification, and after
 * that its self link must equal the request path. No expected or sent notification is compared
 * here, so the read-back is the only check of the content.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ReadUserNotificationExecutionDriver;

public class UpdateUserNotificationStatusValidator<T extends UpdateUserNotificationStatusContext>
    implements Validator<T> {

    /**
     * Builds the read context for the read-back check.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs the read-back; any exception it throws is wrapped below.
     */
    private final ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver;

    @Inject
    public UpdateUserNotificationStatusValidator(NotificationsContextFactory notificationsContextFactory,
        ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserNotificationExecutionDriver = readUserNotificationExecutionDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Only 200 is accepted; any other code makes this method return false.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UserNotification returnedUserNotification = context.getReturnedUserNotification();

        // Validate User Notification
        returnedUserNotification.validateState();

        // Validate the returned object is the same as the read object
        try {
            ReadUserNotificationContext readContext = this.notificationsContextFactory
                .getReadUserNotificationContext(context.getReturnedUserNotification());
            // Credentials are copied from the update context: the auth token if it is non-null,
            // otherwise the authorization token.
            if (context.getAuthToken() != null) {
                readContext.setAuthToken(context.getAuthToken());
            } else {
                readContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            // The read expects the update response itself. No URL is set here, so the target comes
            // from the context the factory built from the notification.
            readContext.setExpectedUserNotification(context.getReturnedUserNotification());
            this.readUserNotificationExecutionDriver.execute(readContext);
        } catch (Exception e) {
            // Any failure building or running the read is wrapped, and the message names the
            // driver class.
            throw new ValidationException(
                String.format(
                    "%s performs a %s, which failed.",
                    this.getClass().getSimpleName(),
                    ReadUserNotificationExecutionDriver.class.getSimpleName()),
                e);
        }

        // Links Validation
        String expectedLink = context.getRequestPath();
        try {
            // The read-back runs before this check, so a read failure is reported even when the
            // link would also fail.
            LinksValidation.validateLinks(returnedUserNotification.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(
                String.format(
                    "%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()),
                e);
        }
    }
}
