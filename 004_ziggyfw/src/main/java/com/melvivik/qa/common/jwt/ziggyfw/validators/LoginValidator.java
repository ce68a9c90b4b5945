/*
 * Checks a login result. Only replies with HTTP status 201 qualify, and for those the context must
 * hold a token object whose token string is not blank.
 */
package com.melvivik.qa.common.jwt.ziggyfw.validators;

import com.melvivik.qa.common.jwt.ziggyfw.contexts.LoginContext;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import org.apache.commons.lang3.StringUtils;

public class LoginValidator<T extends LoginContext>
    implements Validator<T> {


    @Override
    public boolean canValidate(T context) {
        
        return context.getReturnedHttpResponseCode() == 201;
    }

    
    @Override
    public void validate(T context) throws ValidationException {
        
        if (context.getReturnedJwtToken() == null) {
            throw new ValidationException("The returned JwtToken token cannot be null.");
        }
        else if (StringUtils.isBlank(context.getReturnedJwtToken().getToken())) {
            throw new ValidationException("The returned token value in the JwtToken token cannot be blank.");
        }
    }

}
