/*
 * Checks the result of creating a system token: it applies only to responses with HTTP status 200,
 * and then requires that a system token was returned.
 */
package com.melvivik.qa.oauth.ziggyfw.validators;

import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateSystemOauthTokenContext;

import org.testng.Assert;

/**
 * Validator used to verify that a CreateSystemOauthTokenContext object was valid.
 */
@Singleton
@Deprecated
public class CreateSystemOauthTokenValidator<T extends CreateSystemOauthTokenContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // Any other status, including an error code, makes this validator decline instead of
        // failing.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {

        Assert.assertNotNull(context.getReturnedSystemToken());
    }
}
