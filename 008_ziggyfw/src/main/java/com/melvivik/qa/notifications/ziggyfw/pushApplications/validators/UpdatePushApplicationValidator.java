/*
 * Checks a successful update in the same steps as the create check, but without the app id test.
 * The returned object must be in a valid state and match the modified object that was sent, and
 * its self link must equal the URL-decoded request path. A read-back through
 * ReadPushApplicationDriver must then match the returned object. Link and read failures become a
 * ValidationException naming this class.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.UpdatePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.ReadPushApplicationDriver;

import java.net.URLDecoder;

public class UpdatePushApplicationValidator<T extends UpdatePushApplicationContext> implements Validator<T>
{
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadPushApplicationDriver readPushApplicationDriver;

    @Inject
    public UpdatePushApplicationValidator(NotificationsContextFactory notificationsContextFactory, ReadPushApplicationDriver readPushApplicationDriver)
    {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readPushApplicationDriver = readPushApplicationDriver;
    }

    /**
     * Only a 200 response triggers checking; an update that answers with another success code,
     * such as 204, is not validated here.
     */
    @Override
    public boolean canValidate(T context)
    {
        // Validate on Successful Update Authorization scenario with 200 Http Status code
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException
    {
        // Retrieve the source and target Objects
        PushApplication modifiedPushApplication = context.getModifiedPushApplication();
        PushApplication returnedPushApplication = context.getReturnedPushApplication();

        // Validate the state of the returned Push Application Object
        returnedPushApplication.validateState();

        // Validate source and target Push Application Objects are equal
        modifiedPushApplication.validateEquals(returnedPushApplication, false);

        // Validate Links section
        try
        {
            // The request path is URL-decoded as UTF-8 before the comparison, so %20 or + in the
            // path is compared as a space. A malformed escape throws inside the try and is wrapped
            // like a link mismatch.
            LinksValidation.validateLinks(returnedPushApplication.get_links().getSelf().getHref(), URLDecoder.decode(context.getRequestPath(), "UTF-8"));
        }
        catch (Exception e)
        {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        // The read context is built from the returned object and compared against it, so this
        // confirms the stored record matches the update response. No expected status is set, so
        // the read context's default applies.
        try
        {
            // Ensure that the object that was updated is correct
            ReadPushApplicationContext readPushApplicationContext = notificationsContextFactory.getReadPushApplicationContext(context.getReturnedPushApplication());

            // Set Authorization Token and expected parameters
            if(context.getAuthorizationToken() != null)
            {
                // The authorization token takes precedence; the auth token field is used only when
                // the authorization token is null.
                readPushApplicationContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            else
            {
                readPushApplicationContext.setAuthToken(context.getAuthToken());
            }
            readPushApplicationContext.setExpectedPushApplication(context.getReturnedPushApplication());

            // Make the execution call
            readPushApplicationDriver.execute(readPushApplicationContext);
        }
        catch(Exception e)
        {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadPushApplicationDriver.class.getSimpleName()), e);
        }
    }
}
