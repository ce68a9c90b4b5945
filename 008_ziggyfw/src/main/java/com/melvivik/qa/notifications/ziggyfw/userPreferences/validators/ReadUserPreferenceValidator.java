/*
 * Checks a 200 read response. The returned preference must pass its own state check and match the
 * expected preference stored on the context. Its self link must equal the request path. Only the
 * link check's exceptions are rewrapped as a ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

/**
 * Use Cases
 *
 * <li>validates the returned user preference matches the expected user preference</li>
 * <li>validates the links in the returned user preference</li>
 *
 */
public class ReadUserPreferenceValidator<T extends ReadUserPreferenceContext> implements Validator<T> {
    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UserPreference returnedUserPreference = context.getReturnedUserPreference();
        UserPreference expectedUserPreference = context.getExpectedUserPreference();

        // validate properties
        returnedUserPreference.validateState();
        // The expected preference is the one set on the context before the read, for example the
        // post response in PostUserPreferenceValidator.
        expectedUserPreference.validateEquals(returnedUserPreference, false);

        // validate links
        try {
            // The link is compared with the request path as it stands. Unlike the post check, no
            // ID is appended.
            LinksValidation.validateLinks(returnedUserPreference.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }
    }
}
