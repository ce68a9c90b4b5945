/*
 * Checks a successful delete by reading the same event back and requiring that read to end in 404.
 * The read reuses the delete request's credentials. On some hosts it waits before reading. Every
 * failure in the read-back surfaces as a ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.events.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.DeleteNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;

public class DeleteNotificationEventValidator<T extends DeleteNotificationEventContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadNotificationEventExecutionDriver readNotificationEventExecutionDriver;

    @Inject
    public DeleteNotificationEventValidator(NotificationsContextFactory notificationsContextFactory,
                                            ReadNotificationEventExecutionDriver readNotificationEventExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readNotificationEventExecutionDriver = readNotificationEventExecutionDriver;
    }

    @Override
    public boolean canValidate(T ziggyContext) {
        // Only a 204 response triggers this check; a context that ends with any other code skips
        // it.
        return ziggyContext.getReturnedHttpResponseCode() == 204;
    }

    @Override
    public void validate(T ziggyContext) throws ValidationException {
        try {
            ReadNotificationEventContext ctx = notificationsContextFactory.getReadNotificationEventContext(ziggyContext.getEvent());
            // Prefers the authorization token and falls back to the auth token only when the first
            // is null, so the read uses the same credential as the delete.
            if (ziggyContext.getAuthorizationToken() != null)
                ctx.setAuthorizationToken(ziggyContext.getAuthorizationToken());
            else
                ctx.setAuthToken(ziggyContext.getAuthToken());
            // Expecting 404 makes the read itself the check that the event is gone.
            ctx.setExpectedHttpResponseCode(404);
            // Short pause on qa and dev hosts before reading the deleted event back
            if ((ziggyContext.getRequestHost().contains("qa"))||(ziggyContext.getRequestHost().contains("dev")))
                Thread.sleep(1000);
            // The sleep above runs when the host name contains "qa" or "dev" anywhere in it; for
            // example, a host containing "devices" also waits.
            readNotificationEventExecutionDriver.execute(ctx);
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is rewrapped with the cause kept and a
            // message naming this validator and the read driver.
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationEventExecutionDriver.class.getSimpleName()), e);
        }
    }

}
