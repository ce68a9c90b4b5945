/*
 * Checks a successful update of a global message and runs only for a 200 response. It adjusts the
 * expected status description to the server's wording, then checks the returned message's state
 * and its equality to the expected one. It then checks the self link against the request path and
 * reads the message back. The status adjustment mutates the context's modified message and must
 * come before the equality check. Failures in the link check or the read-back are wrapped in a
 * ValidationException naming this class.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.UpdateGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.ReadGlobalMessageDriver;

/**
 * The Validator class for the update HTTP call of the Notification Service API.
 * 
 * @param <T> Name of the Context Class to Validate.
 */
public class UpdateGlobalMessageValidator<T extends UpdateGlobalMessageContext> implements Validator<T> {

    /**
     * Supplies the read context for the read-back check at the end of validate.
     */
    private final NotificationsContextFactory notificationsContextFactory;

    private final ReadGlobalMessageDriver readGlobalMessageDriver;

    @Inject
    public UpdateGlobalMessageValidator(NotificationsContextFactory notificationsContextFactory, ReadGlobalMessageDriver readGlobalMessageDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readGlobalMessageDriver = readGlobalMessageDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // return true if the Returned Status Code is 200 (Success)
        return (context.getReturnedHttpResponseCode() == 200);
    }

    @Override
    public void validate(T context) throws ValidationException {
        // The expected message is the modified one sent in the request; its status description may
        // be overwritten below.
        GlobalMessage expectedGlobalMessage = context.getModifiedGlobalMessage();
        GlobalMessage returnedGlobalMessage = context.getReturnedGlobalMessage();
        // The description is rebuilt only when the context asks for a status check and the server
        // returned a status; otherwise the expected description is compared as sent.
        if (context.isCheckStatus() && (returnedGlobalMessage.getStatus() != null)) {
            switch (returnedGlobalMessage.getStatus()) {
            case CREATED:
                // The expected text is rebuilt from the returned batch id, so it matches whatever
                // batch id the server assigned.
                expectedGlobalMessage.setStatusDescription("Global Message has been created with batchId : "
                        + returnedGlobalMessage.getBatchId());
                break;
            // Keeps everything after the first colon of the returned description, so "x:abc"
            // yields "abc" and any later colons stay in the kept part. With no colon, indexOf
            // gives -1 and the whole description is kept. The server's text after the colon is
            // copied back, so only the fixed wording before it is checked.
            case SENT:
                String tempString = returnedGlobalMessage.getStatusDescription().substring(
                        returnedGlobalMessage.getStatusDescription().indexOf(":") + 1, returnedGlobalMessage.getStatusDescription().length());
                expectedGlobalMessage.setStatusDescription("Global message sent at :" + tempString);
                break;
            case RETRACTED:
                String tempString1 = returnedGlobalMessage.getStatusDescription().substring(
                        returnedGlobalMessage.getStatusDescription().indexOf(":") + 1, returnedGlobalMessage.getStatusDescription().length());
                expectedGlobalMessage.setStatusDescription("Global message retracted at :" + tempString1);
                break;
            // Any other status leaves the expected description unchanged.
            default:
                break;
            }
        }
        // check that the state and values of the returned Global Message are correct
        returnedGlobalMessage.validateState();
        expectedGlobalMessage.validateEquals(returnedGlobalMessage, false);
        // ensure the returned _links section are correct for the returned Global Message
        try {
            LinksValidation.validateLinks(returnedGlobalMessage.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    getClass().getSimpleName()), e);
        }
        // create a Read Global Message Context and Driver to check that the Global Message has been updated
        try {
            // Reads the message back using the returned message, which also serves as the expected
            // result.
            ReadGlobalMessageContext readGlobalMessageContext = notificationsContextFactory
                    .getReadGlobalMessageContext(context.getReturnedGlobalMessage());
            // The authorization token is preferred; the auth token is used only when it is null.
            if (context.getAuthorizationToken() != null) {
                readGlobalMessageContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                readGlobalMessageContext.setAuthToken(context.getAuthToken());
            }
            readGlobalMessageContext.setExpectedGlobalMessage(context.getReturnedGlobalMessage());
            readGlobalMessageDriver.execute(readGlobalMessageContext);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a %s, which failed.", getClass().getSimpleName(),
                    ReadGlobalMessageDriver.class.getSimpleName()), e);
        }
    }
}
