package com.melvivik.qa.notifications.ziggyfw.pushApplications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

/**
 * Checks a 200 read: state of the returned object, equality with the expected object, and its self
 * link.
 */
public class ReadPushApplicationValidator<T extends ReadPushApplicationContext> implements Validator<T>
{
    @Override
    public boolean canValidate(T context)
    {
        // Validate on Successful Read Authorization scenario with 200 Http Status code
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException
    {
        // Retrieve the source and target Objects
        PushApplication returnedPushApplication = context.getReturnedPushApplication();
        PushApplication expectedPushApplication = context.getExpectedPushApplication();

        // Validate the state of the returned Push Application Object
        returnedPushApplication.validateState();

        // Validate source and target Push Application Objects are equal
        expectedPushApplication.validateEquals(returnedPushApplication, false);

        // Unlike the update and list checks, the request path is compared exactly as sent, without
        // URL decoding.
        try
        {
            // Validate Links section
            LinksValidation.validateLinks(returnedPushApplication.get_links().getSelf().getHref(), context.getRequestPath());
        }
        catch (Exception e)
        {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }
    }
}
