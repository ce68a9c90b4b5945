/*
 * Checks a 201 response to creating a notification in three steps. The returned notification must
 * pass its state check and match the one that was sent. Its self link must equal the request path
 * plus a slash and the new ID. A read of the returned location must then yield the same
 * notification. The read-back context comes from the injected factory and is run by the injected
 * read driver.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.PostUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ReadUserNotificationExecutionDriver;

public class PostUserNotificationValidator<T extends PostUserNotificationContext> implements Validator<T> {
    /**
     * Builds the read context used for the read-back check.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs the read-back; any exception it throws is wrapped below.
     */
    private final ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver;

    @Inject
    public PostUserNotificationValidator(NotificationsContextFactory notificationsContextFactory,
        ReadUserNotificationExecutionDriver readUserNotificationExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserNotificationExecutionDriver = readUserNotificationExecutionDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Only 201 is accepted; any other code makes this method return false.
        return context.getReturnedHttpResponseCode() == 201;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UserNotification returnedUserNotification = context.getReturnedUserNotification();
        UserNotification newUserNotification = context.getNewUserNotification();

        // Validate User Notification
        returnedUserNotification.validateState();
        // The sent notification is the receiver of the comparison, and the returned one is the
        // argument.
        newUserNotification.validateEquals(returnedUserNotification, false);

        // Links Validation
        String expectedLink = context.getRequestPath() + "/" + returnedUserNotification.getId();
        // The expected link is the request path, a slash and the server-assigned ID; e.g. path
        // /notifications and ID n9 give /notifications/n9.
        try {
            LinksValidation.validateLinks(returnedUserNotification.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(
                String.format(
                    "%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()),
                e);
        }

        // Validate the returned object is the same as the read object
        try {
            ReadUserNotificationContext readContext = this.notificationsContextFactory
                .getReadUserNotificationContext(context.getReturnedUserNotification());
            // Credentials are copied from the create context: the auth token if it is non-null,
            // otherwise the authorization token.
            if (context.getAuthToken() != null) {
                readContext.setAuthToken(context.getAuthToken());
            } else {
                readContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            // The read is expected to return exactly the notification from the create response,
            // and it targets the returned location rather than a path built here.
            readContext.setExpectedUserNotification(context.getReturnedUserNotification());
            readContext.setUrl(context.getReturnedLocation());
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

    }
}
