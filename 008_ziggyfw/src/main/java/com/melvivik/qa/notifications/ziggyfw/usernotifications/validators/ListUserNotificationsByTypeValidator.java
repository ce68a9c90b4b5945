/*
 * Checks a full or partial list-by-type response. The returned collection must pass its own state
 * check and compare equal to the expected notifications, and its self link must equal the request
 * path followed by the query parts. The path is used as given, without URL-decoding, and the
 * item-level comparison is left to the collection object.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTypeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.Collections;
import java.util.List;

/**
 * Validates the equality between collection of objects returned from API and expected user notifications
 *
 * @param <T> ListUserNotificationsByTypeContext instance
 */
public class ListUserNotificationsByTypeValidator<T extends ListUserNotificationsByTypeContext> implements Validator<T> {
    @Override
    public boolean canValidate(T context) {
        // Accepts 206 Partial Content as well as 200, so both are validated the same way.
        return context.getReturnedHttpResponseCode() == 200 || context.getReturnedHttpResponseCode() == 206;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // Validate User Notifications
        context.getReturnedUserNotifications().validateState();
        // Equality is checked only after the collection's state check passes; a state failure
        // stops validation first.
        context.getReturnedUserNotifications().validateEquals(context.getExpectedUserNotifications(), false);

        String expectedLink = context.getRequestPath();
        // The link is built before the try, so a non-String query part raises ClassCastException
        // directly rather than a ValidationException. Parts join as ?first&second.
        if (context.getRequestQuery().size() != 0) {
            for (int i = 0; i < context.getRequestQuery().size(); i++) {
                if (i == 0) {
                    expectedLink = expectedLink.concat("?");
                } else {
                    expectedLink = expectedLink.concat("&");
                }
                expectedLink = expectedLink.concat((String) context.getRequestQuery().get(i));
            }
        }

        try {
            // Reads the self href through the collection's links; a null along that chain throws
            // here, and the catch wraps it with the cause kept.
            LinksValidation.validateLinks(context.getReturnedUserNotifications().getLinks().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()), e);
        }
    }

    /**
     * Sort user notification list
     *
     * @param userNotificationList List of user notifications
     *
     * @return User notification list
     */
    private List<UserNotification> sort(final List<UserNotification> userNotificationList) {
        // Orders by event ID, ignoring case, in place, and returns the same list.
        Collections.sort(userNotificationList,
            (p1, p2) -> p1.getEventId().compareToIgnoreCase(p2.getEventId()));

        return userNotificationList;
    }

}
