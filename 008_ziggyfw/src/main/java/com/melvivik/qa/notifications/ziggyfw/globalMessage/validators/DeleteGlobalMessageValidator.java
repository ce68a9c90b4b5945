package com.melvivik.qa.notifications.ziggyfw.globalMessage.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.DeleteGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.ReadGlobalMessageDriver;

/**
 * The Validator class for the DELETE HTTP call of the Notification Service API.
 * 
 * @param <T>
 *            Name of the Context Class to Validate.
 */
public class DeleteGlobalMessageValidator<T extends DeleteGlobalMessageContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;

    private final ReadGlobalMessageDriver readGlobalMessageDriver;

    @Inject
    public DeleteGlobalMessageValidator(NotificationsContextFactory notificationsContextFactory, ReadGlobalMessageDriver readGlobalMessageDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readGlobalMessageDriver = readGlobalMessageDriver;
    }

    /**
     * Only a 204 response is validated; any other code skips this validator.
     */
    @Override
    public boolean canValidate(T context) {
        // return true if the Returned Status Code is 204 (Success)
        return (context.getReturnedHttpResponseCode() == 204);
    }

    /**
     * Confirms the delete by reading the same message back with 404 as the expected code. Any
     * failure of that read is wrapped in a ValidationException.
     */
    @Override
    public void validate(T context) throws ValidationException {

        // create a Read Global Message Context and Driver to check that the Global Message has been deleted
        try {
            ReadGlobalMessageContext readGlobalMessageContext = notificationsContextFactory
                    .getReadGlobalMessageContext(context.getGlobalMessage());
            // The read uses the same credential as the delete: the authorization token when set,
            // otherwise the auth token.
            if (context.getAuthorizationToken() != null) {
                readGlobalMessageContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                readGlobalMessageContext.setAuthToken(context.getAuthToken());
            }
            readGlobalMessageContext.setExpectedHttpResponseCode(404);
            // This is a substring match, so any host name containing "qa" or "dev" anywhere pauses
            // one second before the read.
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                // sleep for one second on qa and dev hosts
                Thread.sleep(1000);
            }
            readGlobalMessageDriver.execute(readGlobalMessageContext);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a %s, which failed.", getClass().getSimpleName(),
                    ReadGlobalMessageDriver.class.getSimpleName()), e);
        }
    }
}
