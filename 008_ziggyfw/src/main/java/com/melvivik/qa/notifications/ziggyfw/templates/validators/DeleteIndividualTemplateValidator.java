package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadIndividualTemplateExecutionDriver;

/**
 * Checks a delete that returned 204 by reading the individual template back and expecting it to be
 * gone.
 */
public class DeleteIndividualTemplateValidator<T extends DeleteIndividualTemplateContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadIndividualTemplateExecutionDriver readIndividualTemplateExecutionDriver;

    @Inject
    public DeleteIndividualTemplateValidator(
            NotificationsContextFactory notificationsContextFactory,
            ReadIndividualTemplateExecutionDriver readIndividualTemplateExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readIndividualTemplateExecutionDriver = readIndividualTemplateExecutionDriver;
    }

    /**
     * Checks to see if there is something to validate.
     *
     * @param context the context that is used to check if DeleteIndividualTemplateValidator can validate.
     * @return true if DeleteIndividualTemplateValidator can validate on the given context. False otherwise.
     */
    @Override
    public boolean canValidate(T context) {
        // Only a 204 delete is checked; any other returned code skips validation, so a failed
        // delete is never re-read here.
        return context.getReturnedHttpResponseCode() == 204;
    }

    /**
     * Performs a read request on an individual template to make sure the template does not exist.
     *
     * @param context The context to be validated.
     * @throws ValidationException is thrown if the validation fails.
     */
    @Override
    public void validate(
            T context)
            throws ValidationException {

        try {
            ReadIndividualTemplateContext readIndividualTemplateContext = notificationsContextFactory.getReadIndividualTemplateContext(context.getIndividualTemplate());

            // The read reuses the credential the delete carried; the authorization token wins when
            // both are set.
            if (context.getAuthorizationToken() != null) {
                readIndividualTemplateContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                readIndividualTemplateContext.setAuthToken(context.getAuthToken());
            }

            readIndividualTemplateContext.setExpectedIndividualTemplate(context.getIndividualTemplate());
            // The read targets the location the delete context returned, so the same resource
            // address is probed.
            readIndividualTemplateContext.setUrl(context.getReturnedLocation());
            readIndividualTemplateContext.setExpectedHttpResponseCode(404);

            // qa and dev hosts get a short pause before the read
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                // The pause is 1000 ms; contains() matches "qa" or "dev" anywhere in the host
                // name, not only as a prefix.
                Thread.sleep(1000L);
            }

            readIndividualTemplateExecutionDriver.execute(readIndividualTemplateContext);
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, surfaces as one ValidationException
            // with the cause kept.
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadIndividualTemplateExecutionDriver.class.getSimpleName()), e);
        }
    }
}
