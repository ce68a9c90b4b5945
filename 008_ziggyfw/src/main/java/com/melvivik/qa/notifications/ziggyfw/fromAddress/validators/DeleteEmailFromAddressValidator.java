/*
 * Checks a finished delete by reading the same record again and requiring that read to answer 404.
 * It runs only when the delete returned 204. The validate step builds a read context from the
 * deleted item, copies whichever token style the delete used, and runs the read driver. Any
 * failure inside that step surfaces as one ValidationException wrapping the cause.
 */
package com.melvivik.qa.notifications.ziggyfw.fromAddress.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.DeleteEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executiondrivers.ReadEmailFromAddressDriver;

public class DeleteEmailFromAddressValidator<T extends DeleteEmailFromAddressContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;

    private final ReadEmailFromAddressDriver readEmailFromAddressDriver;

    @Inject
    public DeleteEmailFromAddressValidator(NotificationsContextFactory notificationsContextFactory,
            ReadEmailFromAddressDriver readEmailFromAddressDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readEmailFromAddressDriver = readEmailFromAddressDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Only an exact 204 qualifies; any other code, including 200, skips this validator.
        return(context.getReturnedHttpResponseCode() == 204);
    }

    @Override
    public void validate(T context) throws ValidationException {
        // Execute the driver to perform a Read, which should return 404.
        try {
            ReadEmailFromAddressContext readEmailFromAddressContext = notificationsContextFactory.getReadEmailFromAddressContext(context.getEmailFromAddress());
            // The authorization token wins, and the older auth token is copied only when it is
            // null.
            if(context.getAuthorizationToken() != null) {
                readEmailFromAddressContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                readEmailFromAddressContext.setAuthToken(context.getAuthToken());
            }
            // Setting the expected code to 404 makes a not-found read the passing case.
            readEmailFromAddressContext.setExpectedHttpResponseCode(404);

            // Wait briefly on qa/dev hosts before the READ that follows the DELETE.
            if(context.getRequestHost().contains("qa") ||
                    context.getRequestHost().contains("dev")){
                // On hosts whose name contains qa or dev the read waits one second first; other
                // hosts read at once.
                Thread.sleep(1000);
            }

            // Execute ReadEmailFromAddress, expecting a 404.
            readEmailFromAddressDriver.execute(readEmailFromAddressContext);
        } catch(Exception e) {
            // Wraps anything thrown inside the try, including a failed read or an interrupted
            // sleep, under a message naming this validator and the read driver.
            throw new ValidationException(
                    String.format("%s performs a %s, which failed.",
                            getClass().getSimpleName(),
                            ReadEmailFromAddressDriver.class.getSimpleName()),
                    e);
        }
    }
}
