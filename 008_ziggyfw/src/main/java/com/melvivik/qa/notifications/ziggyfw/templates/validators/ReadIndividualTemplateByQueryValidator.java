package com.melvivik.qa.notifications.ziggyfw.templates.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;

/**
 * Checks a 200 read by query: compares the returned individual template with the expected one and
 * checks the self link built from the query.
 */
public class ReadIndividualTemplateByQueryValidator<T extends ReadIndividualTemplateByQueryContext> implements Validator<T> {
    /**
     * Checks to see if there is something to validate.
     *
     * @param context the context that is used to check if ReadIndividualTemplateByQueryValidator can validate.
     * @return true if ReadIndividualTemplateByQueryValidator can validate on the given context. False otherwise.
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

        returnedIndividualTemplate.validateState();
        expectedIndividualTemplate.validateEquals(returnedIndividualTemplate, false);

        String expectedLink = context.getRequestPath();
        // Each query value is preceded by a comma, the first one included. E.g. path "/t" with
        // ["a", "b"] gives "/t/altid:,a,b"; an empty query leaves the path as is.
        if (context.getRequestQuery().size() != 0) {
            expectedLink = expectedLink.concat("/altid:");
            for (String s : context.getRequestQuery()) {
                expectedLink = expectedLink.concat(",");
                expectedLink = expectedLink.concat(s);
            }
        }

        try {
            LinksValidation.validateLinks(returnedIndividualTemplate.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            // Only the link check is wrapped; state and equality failures above propagate as
            // thrown.
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }
    }
}
