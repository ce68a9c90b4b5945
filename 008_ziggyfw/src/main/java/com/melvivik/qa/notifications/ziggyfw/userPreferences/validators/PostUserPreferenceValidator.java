/*
 * Verifies a 201 response to a user preference post in three stages. First, the returned
 * preference must pass its own state check and match the one that was sent. Second, its self link
 * must equal the request path plus the new ID. Third, a read of the returned preference must
 * succeed with that same preference as the expected result. Errors from the link check and the
 * follow-up read are rewrapped as ValidationException. The first two property checks throw
 * directly.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.ReadUserPreferenceDriver;

/**
 * Use Cases
 *
 * <li>validates the returned user preference matches the new user preference</li>
 * <li>validates the links in the returned user preference</li>
 * <li>validates the url returned points to a valid user preference</li>
 *
 */
public class PostUserPreferenceValidator<T extends PostUserPreferenceContext> implements Validator<T> {
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadUserPreferenceDriver readUserPreferenceDriver;


    @Inject
    public PostUserPreferenceValidator(NotificationsContextFactory notificationsContextFactory, ReadUserPreferenceDriver readUserPreferenceDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserPreferenceDriver = readUserPreferenceDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // This runs only when the post returned 201. Other statuses skip all checks below.
        return context.getReturnedHttpResponseCode() == 201;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UserPreference newUserPreference = context.getNewUserPreference();
        UserPreference returnedUserPreference = context.getReturnedUserPreference();

        // validate properties
        returnedUserPreference.validateState();
        // The state check runs before the comparison. Both sit outside the try blocks, so anything
        // they throw reaches the caller as is.
        newUserPreference.validateEquals(returnedUserPreference, false);

        // validate links
        String expectedLink = context.getRequestPath() + "/" + returnedUserPreference.getId();
        try {
            // The self link must equal the request path with "/" and the returned ID appended. For
            // a request path "p" and an ID "7", the expected link is "p/7". A missing links object
            // also throws here and is wrapped in the same way as a mismatch.
            LinksValidation.validateLinks(returnedUserPreference.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }

        // validate the url given in the response points to a valid user preference
        try {
            ReadUserPreferenceContext readUserPreferenceContext = notificationsContextFactory.getReadUserPreferenceContext(context.getReturnedUserPreference());
            // The authorization token is used when it is present, and the auth token field is
            // copied only when it is null.
            if (context.getAuthorizationToken() != null) {
                readUserPreferenceContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            else {
                readUserPreferenceContext.setAuthToken(context.getAuthToken());
            }
            // The read expects the preference that the post returned, not the one that was sent. A
            // check on this read, such as ReadUserPreferenceValidator, therefore compares the
            // fresh read with the post response.
            readUserPreferenceContext.setExpectedUserPreference(context.getReturnedUserPreference());
            readUserPreferenceDriver.execute(readUserPreferenceContext);
        }catch(Exception e){
            throw new ValidationException(String.format("%s performs a %s, which failed.",
                    this.getClass().getSimpleName(),
                    ReadBatchMessageDriver.class.getSimpleName()), e);
        }
    }
}
