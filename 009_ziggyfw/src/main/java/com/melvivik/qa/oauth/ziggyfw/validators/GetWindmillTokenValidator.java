/*
 * Checks a Windmill token lookup: it applies only to HTTP 200 responses, and then fails with a
 * ValidationException when the returned token is blank.
 */
package com.melvivik.qa.oauth.ziggyfw.validators;

import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.GetWindmillTokenContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Validator used to verify that a GetWindmillTokenContext object was valid.
 */
@Singleton
@Deprecated
public class GetWindmillTokenValidator<T extends GetWindmillTokenContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {

        if (StringUtils.isBlank(context.getReturnedWindmillToken())) {
            // The exception names the field, the expectation and the actual value; for example, a
            // token of "  " is reported with that value as found.
            throw new ValidationException("windmillToken", "Not blank", context.getReturnedWindmillToken());
        }
    }
}
