/*
 * Checks a delete-notification call by reading the same notification back and requiring it to be
 * gone. Only a 204 response is handled. validate builds a read context from the deleted
 * notification, carries over the caller's credentials, expects a 404 and runs the read driver. Any
 * failure in that flow is turned into a ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.DeleteUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ReadUserNotificationExecutionDriver;

/**
 * Validator for Delete User Notification
 *
 */
public class DeleteUserNotificationValidator<T extends DeleteUserNotificationContext>
        implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs the follow-up read; any exception it throws surfaces from validate as a
     * ValidationException.
     */
    private final ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver;

    @Inject
    public DeleteUserNotificationValidator(
            NotificationsContextFactory notificationsContextFactory,
            ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserNotificationExecutionDriver = readUserNotificationExecutionDriver;
    }

    /**
     * Only a 204 response is treated as a delete worth checking; any other code leaves validate
     * uncalled by this check.
     */
    @Override
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 204);
    }

    /**
     * This validation flow will call the Read User Notification by Id Execution driver to make
     * sure that the User Notification has been deleted
     *
     * @param context
     * @throws ValidationException
     */
    @Override
    public void validate(T context) throws ValidationException {

        try {

            ReadUserNotificationContext readUserNotificationContext =
                    notificationsContextFactory.getReadUserNotificationContext(context.getUserNotification());
            // The authorization token wins when it is set; the auth token is copied only when the
            // authorization token is null.
            if(context.getAuthorizationToken() != null){
                readUserNotificationContext.setAuthorizationToken(context.getAuthorizationToken());
            } else{
                readUserNotificationContext.setAuthToken(context.getAuthToken());
            }
            readUserNotificationContext.setExpectedUserNotification(context.getUserNotification());
            // A 404 is the expected outcome, because the notification should no longer exist.
            readUserNotificationContext.setExpectedHttpResponseCode(404);

            // When the request host is a DEV or QA environment, sleep for one second
            // before reading the deleted notification
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                // The host match is a plain substring test, so any host containing "qa" or "dev"
                // anywhere waits; a null host would throw here and be wrapped below.
                Thread.sleep(1000);
            }

            readUserNotificationExecutionDriver.execute(readUserNotificationContext);

        } catch (Exception e) {
            // Every exception from the block, including an interrupted sleep, is wrapped with both
            // class names and kept as the cause.
            throw new ValidationException(String.format("%s performs a %s, which failed.",
                    this.getClass().getSimpleName(), ReadUserNotificationExecutionDriver.class.getSimpleName()), e);
        }
    }
}
