/*
 * Checks a successful individual-template update, and runs only when the returned status is 200.
 * The returned template must pass its own state check and match the modified template the test
 * sent. Its self link must then agree with the request path. Finally it is read back through the
 * read driver with the same credentials, and the read must yield the returned template. Link-check
 * and read failures are wrapped in a ValidationException that names this class.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadIndividualTemplateExecutionDriver;

public class UpdateIndividualTemplateValidator<T extends UpdateIndividualTemplateContext> implements Validator<T>
{
    private final NotificationsContextFactory notificationsContextFactory;
    private ReadIndividualTemplateExecutionDriver readIndividualTemplateExecutionDriver;

    @Inject
    public UpdateIndividualTemplateValidator(final NotificationsContextFactory notificationsContextFactory, final ReadIndividualTemplateExecutionDriver readIndividualTemplateExecutionDriver)
    {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readIndividualTemplateExecutionDriver = readIndividualTemplateExecutionDriver;
    }

    @Override
    public boolean canValidate(final T context)
    {
        // Any other status, such as 204 or 400, makes this return false, so error responses are
        // not checked by this validator.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(final T context) throws ValidationException
    {
        final IndividualTemplate returnedIndividualTemplate = context.getReturnedIndividualTemplate();
        final IndividualTemplate modifiedIndividualTemplate = context.getModifiedIndividualTemplate();

        // This call and the equality check below sit outside the try blocks, so their
        // ValidationException reaches the caller unwrapped.
        returnedIndividualTemplate.validateState();

        modifiedIndividualTemplate.validateEquals(returnedIndividualTemplate, false);

        try
        {
            // A missing _links or self entry throws a NullPointerException here, which the catch
            // below turns into a ValidationException.
            LinksValidation.validateLinks(returnedIndividualTemplate.get_links().getSelf().getHref(), context.getRequestPath());
        }
        catch (Exception e)
        {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        //Execute a read on the modified individual template and verify they are equal
        try
        {
            // The read is built from the returned template, not the modified one, and that same
            // template is also set as the expected result.
            ReadIndividualTemplateContext readContext = notificationsContextFactory.getReadIndividualTemplateContext(context.getReturnedIndividualTemplate());
            // The auth token wins when present; the authorization token is copied only when it is
            // null, so the read uses the same credentials as the update.
            if (context.getAuthToken() != null)
            {
                readContext.setAuthToken(context.getAuthToken());
            }
            else
            {
                readContext.setAuthorizationToken(context.getAuthorizationToken());
            }

            // set expected modified individual template
            readContext.setExpectedIndividualTemplate(context.getReturnedIndividualTemplate());

            readIndividualTemplateExecutionDriver.execute(readContext);
        }
        catch (Exception e)
        {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadIndividualTemplateExecutionDriver.class.getSimpleName()), e);
        }
    }
}
