package com.melvivik.qa.notifications.ziggyfw.globalMessage.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.PostGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.ReadGlobalMessageDriver;

/**
 * The Validator class for the POST HTTP call of the Notification Service API.
 * 
 * @param <T> Name of the Context Class to Validate.
 */
public class PostGlobalMessageValidator<T extends PostGlobalMessageContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;

    private final ReadGlobalMessageDriver readGlobalMessageDriver;

    @Inject
    public PostGlobalMessageValidator(NotificationsContextFactory notificationsContextFactory, ReadGlobalMessageDriver readGlobalMessageDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readGlobalMessageDriver = readGlobalMessageDriver;
    }

    /**
     * Only a 202 response is validated.
     */
    @Override
    public boolean canValidate(T context) {
        // return true if the Returned Status Code is 202 (Success)
        return (context.getReturnedHttpResponseCode() == 202);
    }

    /**
     * The order is: returned state, equality with the message that was sent, the self link, then a
     * read-back from the service.
     */
    @Override
    public void validate(T context) throws ValidationException {
        GlobalMessage newGlobalMessage = context.getNewGlobalMessage();
        GlobalMessage returnedGlobalMessage = context.getReturnedGlobalMessage();
        // check that the state and values of the returned Global Message are correct
        returnedGlobalMessage.validateState();
        newGlobalMessage.validateEquals(returnedGlobalMessage, false);
        // The self link is the request path plus the new id, e.g. path "/globalmessages" and id
        // "42" give "/globalmessages/42".
        String expectedLink = context.getRequestPath() + "/" + returnedGlobalMessage.getId();
        // ensure the returned _links section are correct for the returned Global Message
        try {
            // A missing _links or self section throws here and is wrapped like a link mismatch.
            LinksValidation.validateLinks(returnedGlobalMessage.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    getClass().getSimpleName()), e);
        }
        // create a Read Global Message Context and Driver to check that the Global Message has been created
        try {
            ReadGlobalMessageContext readGlobalMessageContext = notificationsContextFactory
                    .getReadGlobalMessageContext(context.getReturnedGlobalMessage());
            // The read-back uses the same credential as the post: the authorization token when
            // set, otherwise the auth token.
            if (context.getAuthorizationToken() != null) {
                readGlobalMessageContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                readGlobalMessageContext.setAuthToken(context.getAuthToken());
            }
            // The read-back expects the message as the POST returned it, not as it was sent, so
            // server-filled fields must persist unchanged.
            readGlobalMessageContext.setExpectedGlobalMessage(context.getReturnedGlobalMessage());
            readGlobalMessageDriver.execute(readGlobalMessageContext);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a %s, which failed.", getClass().getSimpleName(),
                    ReadGlobalMessageDriver.class.getSimpleName()), e);
        }
    }
}
