/*
 * Checks a successful create. The returned body must be in a valid state, match the posted object,
 * and carry a non-blank app id and a self link built from that id; the new record must then be
 * readable through ReadPushApplicationDriver. Link and read-back failures are wrapped in a
 * ValidationException naming this class, while the state and equality checks are left unwrapped.
 * The steps run in order, and the first failure stops the rest.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.PostPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.ReadPushApplicationDriver;

import org.apache.commons.lang.StringUtils;

public class PostPushApplicationValidator<T extends PostPushApplicationContext> implements Validator<T>
{
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadPushApplicationDriver readPushApplicationDriver;

    @Inject
    public PostPushApplicationValidator(NotificationsContextFactory notificationsContextFactory, ReadPushApplicationDriver readPushApplicationDriver)
    {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readPushApplicationDriver = readPushApplicationDriver;
    }

    /**
     * Only a 201 response is checked; contexts with other codes are left alone here.
     */
    @Override
    public boolean canValidate(T context)
    {
        // Validate on Successful Post Authorization scenario with 201 Http Status code
        return context.getReturnedHttpResponseCode() == 201;
    }

    @Override
    public void validate(T context) throws ValidationException
    {
        // Retrieve the source and target Objects
        PushApplication newPushApplication = context.getNewPushApplication();
        PushApplication returnedPushApplication = context.getReturnedPushApplication();

        // Validate the state of the returned Push Application Object
        returnedPushApplication.validateState();

        // Validate source and target Push Application Objects are equal
        newPushApplication.validateEquals(returnedPushApplication, false);

        // Ensure AppId was returned
        if (StringUtils.isBlank(returnedPushApplication.getAppId()))
        {
            // StringUtils.isBlank rejects null, empty and whitespace-only ids. This check must
            // pass before the link check, because that check builds its expected value from the
            // id.
            throw new ValidationException(String.format("Returned Data doesn't contain AppId"));
        }

        // Validate Links section
        String expectedLink = context.getRequestPath() + "/appid/" + returnedPushApplication.getAppId();
        // For a request path of /pushapplications and app id abc, the expected self link is
        // /pushapplications/appid/abc. The get_links().getSelf().getHref() chain sits inside the
        // try, so a missing links section also becomes a ValidationException.
        try
        {
            LinksValidation.validateLinks(returnedPushApplication.get_links().getSelf().getHref(), expectedLink);
        }
        catch (Exception e)
        {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        // The returned object both builds the read context and serves as the expected value, so
        // the read-back confirms the stored record matches the 201 response rather than the posted
        // input. No expected status is set, so the read context's default applies.
        try
        {
            // Ensure that the object that was created is correct
            ReadPushApplicationContext readPushApplicationContext = notificationsContextFactory.getReadPushApplicationContext(context.getReturnedPushApplication());

            // Set Authorization Token and expected parameters
            if(context.getAuthorizationToken() != null)
            {
                // The authorization token is preferred; the auth token is copied only when the
                // authorization token is null.
                readPushApplicationContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            else
            {
                readPushApplicationContext.setAuthToken(context.getAuthToken());
            }
            readPushApplicationContext.setExpectedPushApplication(context.getReturnedPushApplication());

            // Make the execution call
            this.readPushApplicationDriver.execute(readPushApplicationContext);
        }
        catch(Exception e)
        {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadPushApplicationDriver.class.getSimpleName()), e);
        }
    }
}
