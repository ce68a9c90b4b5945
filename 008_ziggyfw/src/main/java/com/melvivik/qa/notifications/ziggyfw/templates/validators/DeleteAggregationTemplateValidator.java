package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadAggregationTemplateExecutionDriver;

/**
 * Checks a delete that returned 204 by reading the aggregation template back and expecting it to
 * be gone.
 */
public class DeleteAggregationTemplateValidator<T extends DeleteAggregationTemplateContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadAggregationTemplateExecutionDriver readAggregationTemplateExecutionDriver;

    @Inject
    public DeleteAggregationTemplateValidator(
            NotificationsContextFactory notificationsContextFactory,
            ReadAggregationTemplateExecutionDriver readAggregationTemplateExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readAggregationTemplateExecutionDriver = readAggregationTemplateExecutionDriver;
    }

    /**
     * Checks to see if there is something to validate.
     *
     * @param context the context that is used to check if DeleteAggregationTemplateValidator can validate.
     * @return true if DeleteAggregationTemplateValidator can validate on the given context. False otherwise.
     */
    @Override
    public boolean canValidate(T context) {
        // Only a 204 delete is checked; any other returned code skips validation, so a failed
        // delete is never re-read here.
        return context.getReturnedHttpResponseCode() == 204;
    }

    /**
     * Performs a read request on the aggregation template to make sure the template does not exist.
     *
     * @param context The context to be validated.
     * @throws ValidationException is thrown if the validation fails.
     */
    @Override
    public void validate(
            T context)
            throws ValidationException {

        try {
            ReadAggregationTemplateContext readAggregationTemplateContext = notificationsContextFactory.getReadAggregationTemplateContext(context.getAggregationTemplate());

            // The read reuses the credential the delete carried; the authorization token wins when
            // both are set.
            if (context.getAuthorizationToken() != null) {
                readAggregationTemplateContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                readAggregationTemplateContext.setAuthToken(context.getAuthToken());
            }

            readAggregationTemplateContext.setExpectedAggregationTemplate(context.getAggregationTemplate());
            // The read expects 404, so the template must no longer be found.
            readAggregationTemplateContext.setExpectedHttpResponseCode(404);

            // qa and dev hosts get a short pause before the read
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                // The pause is 1000 ms; contains() matches "qa" or "dev" anywhere in the host
                // name, not only as a prefix.
                Thread.sleep(1000L);
            }

            readAggregationTemplateExecutionDriver.execute(readAggregationTemplateContext);
        } catch (Exception e) {
            // Any exception, including an interrupted sleep or a factory failure, surfaces as one
            // ValidationException with the cause kept.
            throw new ValidationException(
                    String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(),
                            ReadAggregationTemplateExecutionDriver.class.getSimpleName()), e);
        }
    }
}
