/*
 * Checks that a response's Content-Type matches the expected value, ignoring case, and throws
 * ValidationException when it does not; canValidate skips the check when content-type checking is
 * off or no expected type is set.
 */
package com.melvivik.qa.common.ziggyfw.http.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import org.apache.commons.lang3.StringUtils;

public class ContentTypeValidator<T extends HttpContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return context.isValidateContentType() &&
                !StringUtils.isBlank(context.getExpectedResponseContentType());
    }

    @Override
    public void validate(T context) throws ValidationException {
        // A null returned type never equals a non-blank expected type, so a response without a
        // Content-Type fails here.
        if (StringUtils.isNotBlank(context.getExpectedResponseContentType()) && 
                !context.getExpectedResponseContentType().equalsIgnoreCase(context.getReturnedResponseContentType())) {
            throw new ValidationException("Content-Type", context.getExpectedResponseContentType(), context.getReturnedResponseContentType());
        }
    }

}
