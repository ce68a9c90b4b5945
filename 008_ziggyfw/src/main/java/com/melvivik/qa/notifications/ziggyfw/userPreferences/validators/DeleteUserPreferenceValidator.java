/*
 * Checks a finished delete by reading the same user preference again and expecting a 404.
 * canValidate accepts only a 204 response. validate builds a read context from the deleted
 * preference, carries over the token the delete used, and runs the read driver. Any exception on
 * that path surfaces as a ValidationException with the original cause attached.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.DeleteUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.ReadUserPreferenceDriver;

/**
 * Use Cases
 *
 * <li>validates the deleted user preference will no longer be retrieved</li>
 *
 */
public class DeleteUserPreferenceValidator<T extends DeleteUserPreferenceContext> implements Validator<T> {
    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadUserPreferenceDriver readUserPreferenceDriver;


    @Inject
    public DeleteUserPreferenceValidator(NotificationsContextFactory notificationsContextFactory, ReadUserPreferenceDriver readUserPreferenceDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserPreferenceDriver = readUserPreferenceDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Only a 204 counts here, so every other code, 200 included, makes canValidate report
        // false.
        return context.getReturnedHttpResponseCode() == 204;
    }

    @Override
    public void validate(T context) throws ValidationException {
        try {
            ReadUserPreferenceContext readUserPreferenceContext = notificationsContextFactory.getReadUserPreferenceContext(context.getUserPreference());
            // The authorization token is used when it is present. Only when it is null is the auth
            // token field copied instead, so the read carries the delete's credentials.
            if (context.getAuthorizationToken() != null) {
                readUserPreferenceContext.setAuthorizationToken(context.getAuthorizationToken());
            }
            else {
                readUserPreferenceContext.setAuthToken(context.getAuthToken());
            }
            readUserPreferenceContext.setExpectedHttpResponseCode(404);
            // When the request host contains "qa" or "dev", the read waits one second before it
            // starts. For any other host it runs at once.
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                Thread.sleep(1000);
            }
            // Any exception from building the context, from the pause or from this read is wrapped
            // in a ValidationException, with the cause kept.
            readUserPreferenceDriver.execute(readUserPreferenceContext);
        }catch(Exception e){
            throw new ValidationException(String.format("%s performs a %s, which failed.",
                    this.getClass().getSimpleName(),
                    DeleteUserPreferenceValidator.class.getSimpleName()), e);
        }
    }
}
