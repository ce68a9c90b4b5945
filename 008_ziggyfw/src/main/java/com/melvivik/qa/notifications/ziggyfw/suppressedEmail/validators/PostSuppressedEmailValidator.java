/*
 * After a successful create, reads the new suppressed email item back and compares it with the
 * item the POST returned, then checks that item's self link. The two checks run in order, so a
 * failed read-back stops validation before the link check. Each check wraps its own failure in a
 * ValidationException with a distinct message.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executiondrivers.ReadSuppressedEmailExecutionDriver;

public class PostSuppressedEmailValidator<T extends PostSuppressedEmailContext> implements Validator<T> {

    /**
     * Builds the read context for the read-back of the created item.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * Runs the GET that confirms the created item can be read.
     */
    private final ReadSuppressedEmailExecutionDriver readSuppressedEmailExecutionDriver;


    @Inject
    public PostSuppressedEmailValidator(final NotificationsContextFactory notificationsContextFactory,
                                        final ReadSuppressedEmailExecutionDriver readSuppressedEmailExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readSuppressedEmailExecutionDriver = readSuppressedEmailExecutionDriver;
    }


    /**
     * Validation applies only when the POST returned 200.
     */
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 200);
    }

    public void validate(T context) throws ValidationException {

        // Performs a GET on recently posted SuppressedEmailItem
        try {
            // The GET is addressed from the item that was sent in the POST request.
            ReadSuppressedEmailContext readSuppressedEmailContext = this.notificationsContextFactory.getReadSuppressedEmailContext(context.getNewSuppressedEmailItem());

            // The authorization token wins when set; otherwise the auth token is copied.
            if(context.getAuthorizationToken() != null)
                readSuppressedEmailContext.setAuthorizationToken(context.getAuthorizationToken());
            
            else 
                readSuppressedEmailContext.setAuthToken(context.getAuthToken());
            

            // The expected value is the item the POST returned, not the one that was sent.
            readSuppressedEmailContext.setExpectedSuppressedEmailItem(context.getReturnedSuppressedEmailItem());
            
            this.readSuppressedEmailExecutionDriver.execute(readSuppressedEmailContext);

        } catch (Exception e) {

            // Any exception from building or running the read-back becomes a ValidationException
            // that names the driver.
            throw new ValidationException(String.format("%s performs a %s, which failed.",
                    this.getClass().getSimpleName(), ReadSuppressedEmailExecutionDriver.class.getSimpleName()), e);
        }

        // Performs a Links Validation to ensure that links actually lead to correct suppressed email item
        String expectedLink = context.getRequestPath() + "/" + context.getReturnedSuppressedEmailItem().getId();

        try {

            // The self href must match the request path plus "/" plus the returned id; for
            // example, path /items with id 42 gives /items/42. A missing link object throws here
            // and is wrapped below.
            LinksValidation.validateLinks(context.getReturnedSuppressedEmailItem().get_links().getSelf().getHref(), expectedLink);

        } catch (Exception e) {

            // The link failure message differs from the read-back failure message, so the two
            // checks can be told apart.
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }
    }
}
