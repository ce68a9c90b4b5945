package com.melvivik.qa.notifications.ziggyfw.userPreferences.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ListUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

public class ListUserPreferenceValidator<T extends ListUserPreferenceContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // This runs only on a 200 list response.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // Each item in the returned list must pass its own state check. An empty list passes
        // without any check.
        for (UserPreference userPreference: context.getReturnedItems()){
            userPreference.validateState();
        }
    }
}
