/*
 * Confirms a delete by reading the same push application back, with the read set to expect HTTP
 * 404. It applies only when the delete returned 204, reuses the delete context's credentials for
 * the read, and pauses on some hosts before reading. Any failure in these steps is wrapped in a
 * ValidationException naming this class and ReadPushApplicationDriver.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.DeletePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.ReadPushApplicationDriver;

public class DeletePushApplicationValidator<T extends DeletePushApplicationContext> implements Validator<T>
{
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadPushApplicationDriver readPushApplicationDriver;

    @Inject
    public DeletePushApplicationValidator(NotificationsContextFactory notificationsContextFactory, ReadPushApplicationDriver readPushApplicationDriver)
    {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readPushApplicationDriver = readPushApplicationDriver;
    }

    /**
     * A context with any other code, such as 401 or 404, is left unchecked by this validator.
     */
    @Override
    public boolean canValidate(T context)
    {
        // Validate on Successful Delete Authorization scenario with 204 Http Status code
        return context.getReturnedHttpResponseCode() == 204;
    }


    @Override
    public void validate(T context) throws ValidationException
    {
        try
        {
            // Attempt to retrieve the deleted Push Application Object
            ReadPushApplicationContext readPushApplicationContext = notificationsContextFactory.getReadPushApplicationContext(context.getPushApplication());

            // Set Authorization Token and expected parameters
            if(context.getAuthorizationToken() != null)
            {
                // The authorization token wins when it is set; otherwise the separate auth token
                // field is copied, so the read uses the same credentials as the delete.
                readPushApplicationContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            else
            {
                readPushApplicationContext.setAuthToken(context.getAuthToken());
            }
            readPushApplicationContext.setExpectedPushApplication(context.getPushApplication());
            // The read is told to expect 404, meaning the deleted record should no longer be
            // found; the expected push application is still set from the deleted object.
            readPushApplicationContext.setExpectedHttpResponseCode(404);

            // For QA and DEV hosts wait a second before reading back
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev"))
            {
                // The host test is a plain substring match, so any request host containing qa or
                // dev anywhere gets the one-second pause, and other hosts read back immediately.
                // An interrupted sleep throws and is wrapped like any other failure in the catch
                // below.
                Thread.sleep(1000);
            }

            // Make the execution call and validate record no longer exists
            readPushApplicationDriver.execute(readPushApplicationContext);

        }
        catch(Exception e)
        {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadPushApplicationDriver.class.getSimpleName()), e);
        }
    }
}
