/*
 * Checks a 200 update response in three stages. The returned preference must pass its state check
 * and match the expected preference that DefaultUserPreferenceHelper puts on the context. Its self
 * link must equal the request path. A follow-up read of the returned preference must succeed, with
 * that returned preference as the expected result. Errors from the link check and the read are
 * rewrapped as ValidationException, while the state and equality checks throw directly.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.UpdateUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.ReadUserPreferenceDriver;

/**
 * Use Cases
 *
 * <li>validates the returned user preference matches the expected user preference</li>
 * <li>validates the links in the returned user preference</li>
 * <li>validates the url returned points to the same user preference that was updated</li>
 *
 */
public class UpdateUserPreferenceValidator<T extends UpdateUserPreferenceContext> implements Validator<T> {
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadUserPreferenceDriver readUserPreferenceDriver;


    @Inject
    public UpdateUserPreferenceValidator(NotificationsContextFactory notificationsContextFactory, ReadUserPreferenceDriver readUserPreferenceDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserPreferenceDriver = readUserPreferenceDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // canValidate reports false for every status other than 200, including the 201 used for
        // posts.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UserPreference expectedUserPreference = context.getExpectedUserPreference();
        UserPreference returnedUserPreference = context.getReturnedUserPreference();

        // validate properties
        returnedUserPreference.validateState();
        // The state check runs before the comparison. Both sit outside the try blocks, so anything
        // they throw reaches the caller unwrapped.
        expectedUserPreference.validateEquals(returnedUserPreference, false);

        // validate links
        try {
            // As in the read check, the self link is matched against the request path unchanged,
            // with no ID appended.
            LinksValidation.validateLinks(returnedUserPreference.get_links().getSelf().getHref(), context.getRequestPath());
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }

        // validate the url given in the response points to a valid user preference
        try {
            ReadUserPreferenceContext readUserPreferenceContext = notificationsContextFactory.getReadUserPreferenceContext(context.getReturnedUserPreference());
            // The authorization token is preferred. The auth token field is copied only when the
            // authorization token is null.
            if (context.getAuthorizationToken() != null) {
                readUserPreferenceContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            else {
                readUserPreferenceContext.setAuthToken(context.getAuthToken());
            }
            // The read expects the preference that the update returned, not the caller's expected
            // one. A read check therefore compares what the server now holds with what the update
            // response reported.
            readUserPreferenceContext.setExpectedUserPreference(context.getReturnedUserPreference());
            readUserPreferenceDriver.execute(readUserPreferenceContext);
        }catch(Exception e){
            throw new ValidationException(String.format("%s performs a %s, which failed.",
                    this.getClass().getSimpleName(),
                    ReadNotificationEventExecutionDriver.class.getSimpleName()), e);
        }
    }
}
