package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

/**
 * Checks a 200 read: compares the returned individual template with the expected one and checks
 * its self link.
 */
public class ReadIndividualTemplateValidator<T extends ReadIndividualTemplateContext> implements Validator<T> {
    /**
     * Checks to see if there is something to validate.
     *
     * @param context the context that is used to check if ReadIndividualTemplateValidator can validate.
     * @return true if ReadIndividualTemplateValidator can validate on the given context. False otherwise.
     */
    @Override
    public boolean canValidate(T context) {
        // Only a 200 read is validated; other codes skip every check.
        return context.getReturnedHttpResponseCode() == 200;
    }

    /**
     * Validates the data given in the get request.
     *
     * @param context The context to be validated.
     * @throws com.melvivik.qa.common.ziggyfw.exceptions.ValidationException is thrown if the validation fails.
     */
    @Override
    public void validate(T context) throws ValidationException {
        IndividualTemplate returnedIndividualTemplate = context.getReturnedIndividualTemplate();
        IndividualTemplate expectedIndividualTemplate = context.getExpectedIndividualTemplate();

        // The state check runs before the comparison, so a malformed response fails there first.
        returnedIndividualTemplate.validateState();
        expectedIndividualTemplate.validateEquals(returnedIndividualTemplate, false);

        try {
            // The self link is checked against the request path itself, with nothing appended.
            LinksValidation.validateLinks(returnedIndividualTemplate.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }
    }
}
