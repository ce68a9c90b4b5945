/*
 * Checks a successful update of an aggregation template. The returned template must be in a valid
 * state, match the modified template that was sent, and carry a self link equal to the request
 * path. A follow-up read, built by the injected context factory and run through the read driver,
 * must then yield that same returned template. canValidate limits this work to responses with
 * status 200.
 */
package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadAggregationTemplateExecutionDriver;

public class UpdateAggregationTemplateValidator<T extends UpdateAggregationTemplateContext> implements Validator<T> {
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadAggregationTemplateExecutionDriver readAggregationTemplateExecutionDriver;

    @Inject
    UpdateAggregationTemplateValidator(NotificationsContextFactory notificationsContextFactory, ReadAggregationTemplateExecutionDriver readAggregationTemplateExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readAggregationTemplateExecutionDriver = readAggregationTemplateExecutionDriver;
    }

    /**
     * Checks to see if there is something to validate.
     *
     * @param context the context that is used to check if UpdateAggregationTemplateValidator can validate.
     * @return true if UpdateAggregationTemplateValidator can validate on the given context. False otherwise.
     */
    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == 200;
    }

    /**
     * Validates the data given in the put request.
     *
     * @param context The context to be validated.
     * @throws com.melvivik.qa.common.ziggyfw.exceptions.ValidationException is thrown if the validation fails.
     */
    @Override
    public void validate(T context) throws ValidationException {
        AggregationTemplate returnedAggregationTemplate = context.getReturnedAggregationTemplate();
        AggregationTemplate modifiedAggregationTemplate = context.getModifiedAggregationTemplate();

        // validateState and validateEquals run outside the try blocks, so whatever they throw
        // reaches the caller without being wrapped in ValidationException.
        returnedAggregationTemplate.validateState();
        // The modified template is the expected side and the returned template is compared against
        // it.
        modifiedAggregationTemplate.validateEquals(returnedAggregationTemplate, false);

        try {
            // The expected href is the request path as it stands, with no id appended.
            LinksValidation.validateLinks(returnedAggregationTemplate.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }
        try {
            ReadAggregationTemplateContext readContext = notificationsContextFactory.getReadAggregationTemplateContext(context.getReturnedAggregationTemplate());

            // When both tokens are set, the auth token wins and the authorization token is
            // ignored.
            if (context.getAuthToken() != null) {
                readContext.setAuthToken(context.getAuthToken());
            } else {
                readContext.setAuthorizationToken(context.getAuthorizationToken());
            }

            // No URL or expected status is set here, so the read context keeps whatever the
            // factory gave it.
            readContext.setExpectedAggregationTemplate(context.getReturnedAggregationTemplate());

            // Any exception from building or running the read, including a mismatch the driver
            // raises, is wrapped below with this class's name.
            readAggregationTemplateExecutionDriver.execute(readContext);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadAggregationTemplateExecutionDriver.class.getSimpleName()), e);
        }
    }
}
