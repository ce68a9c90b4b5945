/*
 * Requires a returned user token with a non-blank access token, and applies to every response
 * whatever its HTTP status.
 */
package com.melvivik.qa.oauth.ziggyfw.validators;

import com.google.inject.Singleton;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext;

import org.apache.commons.lang3.StringUtils;
import org.testng.Assert;

/**
 * Validator used to verify that a CreateUserOauthTokenContext object was valid.
 */
@Singleton
@Deprecated
public class CreateUserOauthTokenValidator<T extends CreateUserOauthTokenContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // Unlike the status checks in the other validators, this one never declines.
        return true;
    }

    @Override
    public void validate(T context) throws ValidationException {

        Assert.assertNotNull(context.getReturnedUserToken());
        // Null, empty and whitespace-only access tokens all fail; the assertion above stops a null
        // token before this line dereferences it.
        Assert.assertTrue(StringUtils.isNotBlank(context.getReturnedUserToken().getAccessToken()));
    }
}
