/*
 * Validates a 202 response to posting an event. The returned event must pass its state check and
 * match what was posted, and it must carry a display name when a sender address was posted. Its
 * self link must equal the request path plus its new id. Finally it reads the event back with the
 * same credentials and expects the read to match the returned event.
 */
package com.melvivik.qa.notifications.ziggyfw.events.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.PostNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;

public class PostNotificationEventValidator<T extends PostNotificationEventContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadNotificationEventExecutionDriver readNotificationEventExecutionDriver;

    @Inject
    public PostNotificationEventValidator(NotificationsContextFactory notificationsContextFactory,
                                          ReadNotificationEventExecutionDriver readNotificationEventExecutionDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readNotificationEventExecutionDriver = readNotificationEventExecutionDriver;
    }

    @Override
    public boolean canValidate(T ziggyContext) {
        // Only a 202 response runs these checks.
        return ziggyContext.getReturnedHttpResponseCode() == 202;
    }

    @Override
    public void validate(T ziggyContext) throws ValidationException {
        Event postedIn = ziggyContext.getNewEvent();
        Event returned = ziggyContext.getReturnedEvent();

        returned.validateState();
        postedIn.validateEquals(returned,false);
        // The display-name rule applies only when the posted event set a from email address;
        // without one, a missing display name is accepted.
        if ((postedIn.getFromEmailAddress()!=null)&&(returned.getDisplayName()==null))
            throw new ValidationException("if from email address is set then display name is required in the response body");

        // The self link must be the request path, a slash and the id the service assigned; for
        // example, path /events with id abc gives /events/abc.
        String expLinks = ziggyContext.getRequestPath() +'/' + returned.getId();
        try {
            LinksValidation.validateLinks(returned.get_links().getSelf().getHref(), expLinks);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        // Runs only after the state, equality, display-name and link checks have passed, because
        // each of them throws first.
        try {
            ReadNotificationEventContext ctx = notificationsContextFactory.getReadNotificationEventContext(ziggyContext.getReturnedEvent());
            if (ziggyContext.getAuthorizationToken() != null)
                ctx.setAuthorizationToken(ziggyContext.getAuthorizationToken());
            else
                ctx.setAuthToken(ziggyContext.getAuthToken());
            // The expected event is the returned one, so the read-back is compared with the
            // service's response rather than with the posted payload.
            ctx.setExpectedEvent(ziggyContext.getReturnedEvent());
            readNotificationEventExecutionDriver.execute(ctx);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationEventExecutionDriver.class.getSimpleName()), e);
        }
    }

}
