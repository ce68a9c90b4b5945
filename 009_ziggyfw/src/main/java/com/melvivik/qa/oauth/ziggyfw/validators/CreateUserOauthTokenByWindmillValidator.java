/*
 * Checks the result of creating a user token by Windmill: it applies only when the HTTP status is
 * 200, and then requires a non-null user token.
 */
package com.melvivik.qa.oauth.ziggyfw.validators;

import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenByWindmillContext;

import org.testng.Assert;

/**
 * Validator used to verify that a CreateUserOauthTokenByWindmillContext object was valid.
 */
@Singleton
@Deprecated
public class CreateUserOauthTokenByWindmillValidator<T extends CreateUserOauthTokenByWindmillContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 200);
    }

    @Override
    public void validate(T context) throws ValidationException {

        // A null token fails through TestNG's AssertionError rather than the declared
        // ValidationException.
        Assert.assertNotNull(context.getReturnedUserToken());
    }
}
