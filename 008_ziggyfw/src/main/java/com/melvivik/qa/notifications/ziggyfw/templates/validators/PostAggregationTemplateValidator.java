package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.executiondrivers.ReadAggregationTemplateExecutionDriver;

import org.testng.Assert;

/**
 * Checks a create that returned 201: compares the returned template with the one sent, checks its
 * self link and locale, then reads it back.
 */
public class PostAggregationTemplateValidator<T extends PostAggregationTemplateContext> implements Validator<T> {
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadAggregationTemplateExecutionDriver readAggregationTemplateExecutionDriver;

    @Inject
    PostAggregationTemplateValidator(NotificationsContextFactory notificationsContextFactory, ReadAggregationTemplateExecutionDriver readAggregationTemplateExecutionDriver) {

        this.notificationsContextFactory = notificationsContextFactory;
        this.readAggregationTemplateExecutionDriver = readAggregationTemplateExecutionDriver;
    }

    /**
     * Checks to see if there is something to validate.
     *
     * @param context the context that is used to check if PostAggregationTemplateValidator can validate.
     * @return true if PostAggregationTemplateValidator can validate on the given context. False otherwise.
     */
    @Override
    public boolean canValidate(T context) {
        // Only a 201 create is validated; other codes skip every check below.
        return context.getReturnedHttpResponseCode() == 201;
    }

    /**
     * Validates the data given in the post request.
     *
     * @param context The context to be validated.
     * @throws com.melvivik.qa.common.ziggyfw.exceptions.ValidationException is thrown if the validation fails.
     */
    @Override
    public void validate(T context) throws ValidationException {

        AggregationTemplate returnedAggregationTemplate = context.getReturnedAggregationTemplate();
        AggregationTemplate newAggregationTemplate = context.getNewAggregationTemplate();

        // The returned template must pass its own state check before it is compared with what was
        // sent.
        returnedAggregationTemplate.validateState();
        newAggregationTemplate.validateEquals(returnedAggregationTemplate, false);

        // The self link must be the request path plus the new id, e.g. path "/templates" and id
        // "42" give "/templates/42".
        String expectedLink = context.getRequestPath() + "/" + returnedAggregationTemplate.getId();
        try {
            LinksValidation.validateLinks(returnedAggregationTemplate.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            // Only the link check is wrapped here; failures from the state and equality checks
            // above propagate as thrown.
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }

        // if locale is not populated on SEND, Validate that the default en-US is returned
        if (newAggregationTemplate.getTemplate().getLocale() == null) {
            // Case is ignored, so "en-us" also passes. A null returned locale ends in
            // NullPointerException, and a failed TestNG assert throws AssertionError, not
            // ValidationException.
            Assert.assertTrue(returnedAggregationTemplate.getTemplate().getLocale().equalsIgnoreCase("EN-US"), "Expected Template Locale to be EN-US.");
        } else { // if locale is populated then Validate that it is returned
            // When a locale was sent it must come back exactly, case included.
            Assert.assertTrue(newAggregationTemplate.getTemplate().getLocale().equals(returnedAggregationTemplate.getTemplate().getLocale()), "Template Locale Mismatch");
        }

        try {
            // The read context is built from the returned template, which carries the
            // server-assigned id.
            ReadAggregationTemplateContext readContext = notificationsContextFactory.getReadAggregationTemplateContext(context.getReturnedAggregationTemplate());

            // Unlike the delete validators, the auth token is preferred here and the authorization
            // token is only the fallback.
            if (context.getAuthToken() != null) {
                readContext.setAuthToken(context.getAuthToken());
            } else {
                readContext.setAuthorizationToken(context.getAuthorizationToken());
            }

            readContext.setExpectedAggregationTemplate(context.getReturnedAggregationTemplate());
            // The read goes to the Location the create returned, so that address must resolve to
            // the same template.
            readContext.setUrl(context.getReturnedLocation());

            readAggregationTemplateExecutionDriver.execute(readContext);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadAggregationTemplateExecutionDriver.class.getSimpleName()), e);
        }
    }
}
