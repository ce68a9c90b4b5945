/*
 * Validates a 200 response to an update. The returned event must pass its state check and equal
 * the expected event, and its self link must match the request path. A follow-up read with the
 * request's credentials must then return the same event. Each step throws on failure, so later
 * steps run only when the earlier ones pass.
 */
package com.melvivik.qa.notifications.ziggyfw.events.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.UpdateNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;

public class UpdateNotificationEventValidator<T extends UpdateNotificationEventContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadNotificationEventExecutionDriver readNotificationEventExecutionDriver;

    @Inject
    public UpdateNotificationEventValidator(NotificationsContextFactory notificationsContextFactory,
                                            ReadNotificationEventExecutionDriver readNotificationEventExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readNotificationEventExecutionDriver = readNotificationEventExecutionDriver;
    }

    @Override
    public boolean canValidate(T ziggyContext) {
        // Only a 200 response triggers these checks.
        return ziggyContext.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T ziggyContext) throws ValidationException {
        // The comparison uses the context's expected event, not the posted update payload.
        Event expected = ziggyContext.getExpectedEvent();
        Event returned = ziggyContext.getReturnedEvent();

        returned.validateState();
        expected.validateEquals(returned, false);

        try {
            // As in the read check, the self link is compared with the request path unchanged.
            LinksValidation.validateLinks(returned.get_links().getSelf().getHref(), ziggyContext.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        try {
            ReadNotificationEventContext ctx = notificationsContextFactory.getReadNotificationEventContext(ziggyContext.getReturnedEvent());
            // Uses the authorization token first and falls back to the auth token only when the
            // first is null.
            if (ziggyContext.getAuthorizationToken() != null)
                ctx.setAuthorizationToken(ziggyContext.getAuthorizationToken());
            else
                ctx.setAuthToken(ziggyContext.getAuthToken());
            // The read-back expects the event as the update returned it, so what the service
            // answered with must also be what a later read returns.
            ctx.setExpectedEvent(ziggyContext.getReturnedEvent());
            readNotificationEventExecutionDriver.execute(ctx);
        } catch (Exception e) {
            // Failures of the read-back are rewrapped with the cause kept and a message naming
            // this validator and the read driver.
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationEventExecutionDriver.class.getSimpleName()), e);
        }
    }

}
