/*
 * Checks a 200 response to updating a notification. The returned notification must pass its state
 * check and match the modified notification that was sent. A read through the injected factory and
 * driver must then yield the same notification, and finally its self link must equal the request
 * path. Each failing step stops validation, so later steps run only when earlier ones pass.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ReadUserNotificationExecutionDriver;

public class UpdateUserNotificationValidator<T extends UpdateUserNotificationContext> implements Validator<T> {

    /**
     * Builds the read context for the read-back check.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs the read-back; any exception it throws is wrapped below.
     */
    private final ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver;

    @Inject
    public UpdateUserNotificationValidator(NotificationsContextFactory notificationsContextFactory,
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
        UserNotification modifiedUserNotification = context.getModifiedUserNotification();

        // Validate User Notification
        returnedUserNotification.validateState();
        // The modified notification sent in the request is compared with the response before any
        // read-back runs.
        modifiedUserNotification.validateEquals(returnedUserNotification, false);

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
            // The read expects the update response itself, and no URL is set on the read context
            // here.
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
        try {
            // The self link must equal the request path exactly, and failures are wrapped with
            // their cause.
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
