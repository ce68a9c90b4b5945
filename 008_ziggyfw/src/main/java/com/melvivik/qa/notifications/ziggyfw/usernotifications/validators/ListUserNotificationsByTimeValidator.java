/*
 * Checks a 200 response to a list-by-time request. When the context asks for a size check, it
 * compares counts, sorts the expected and returned notifications by recipient ID and then event
 * ID, and compares app, product and event types pair by pair at each index. Each returned item
 * must pass its own state check before it is compared. Whether or not the size check runs, it then
 * builds the expected self link from the URL-decoded request path and the query parts and compares
 * it with the returned self link.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Validates equality between collection of objects returned from API and expected user notifications.
 *
 * @param <T> ListUserNotificationsByTimeContext instance
 */
public class ListUserNotificationsByTimeValidator<T extends ListUserNotificationsByTimeContext> implements Validator<T>
{
    @Override
    public boolean canValidate(T context)
    {
        // Only a 200 response is validated; any other code, including 206, makes this method
        // return false.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException
    {
        /**
         * Applying sort method to both of the lists to sort by recipient and Event ID if
         * recipient values are equal
         */

        if (context.isSizeCheck()) {
            // The counts are compared before any sorting, so the index loop below can read both
            // lists at the same positions without going out of range; e.g. 3 expected against 2
            // returned throws here.
            if (context.getReturnedItems().size() != context.getExpectedUserNotifications().size()) {
                throw new ValidationException("Expected User Notification Size: "
                        + context.getExpectedUserNotifications().size()
                        + " Returned User Notification Size: "
                        + context.getReturnedItems().size());
            }

            context.getExpectedUserNotifications().containsAll(context.getReturnedItems());
            List<UserNotification> expectedUserNotificationList = context.getExpectedUserNotifications();
            List<UserNotification> returnedUserNotificationList = context.getReturnedItems();

            // Both lists are sorted in place with the same ordering, so index i pairs
            // notifications with the same recipient and event IDs, whatever order the API returned
            // them in.
            this.sort(expectedUserNotificationList);
            this.sort(returnedUserNotificationList);

            for (int i = 0; i < context.getExpectedUserNotifications().size(); i++) {
                UserNotification returnedUserNotificationItem = returnedUserNotificationList.get(i);
                UserNotification expectedUserNotificationItem = expectedUserNotificationList.get(i);

                // Each returned item is checked on its own before it is compared with its expected
                // counterpart.
                returnedUserNotificationItem.validateState();

                // One builder is reused for all three fields, and once a pair differs isEquals
                // stays false. Because the earlier pairs have already passed, each check in effect
                // tests only the pair just appended.
                EqualsBuilder eb = new EqualsBuilder();
                eb.append(returnedUserNotificationItem.getAppType(), expectedUserNotificationItem.getAppType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch - Expected : " + expectedUserNotificationItem
                        .getAppType() + " Returned " + returnedUserNotificationItem.getAppType());
                }

                eb.append(returnedUserNotificationItem.getProductType(), expectedUserNotificationItem.getProductType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch - Expected : " + expectedUserNotificationItem
                        .getProductType() + " Returned " + returnedUserNotificationItem
                        .getProductType());
                }

                eb.append(returnedUserNotificationItem.getEventType(), expectedUserNotificationItem.getEventType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch - Expected : " + expectedUserNotificationItem
                        .getEventType() + " Returned " + returnedUserNotificationItem
                        .getEventType());
                }
            }

        }

        try {
            // The path is URL-decoded as UTF-8 so escapes compare as plain text, e.g. %20 becomes
            // a space; any failure here or below is wrapped with its cause by the catch.
            String expectedLink = URLDecoder.decode(context.getRequestPath(), "UTF-8");
            // Query parts are joined in list order, the first after ? and the rest after &; e.g.
            // [limit=5, offset=0] gives path?limit=5&offset=0. An empty list leaves the bare path,
            // and each part is cast to String.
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

            LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(
                String.format(
                    "%s performs a Links Validation Check, which failed.",
                    this.getClass().getSimpleName()),
                e);
        }
    }


    /**
     * Orders by recipient ID, ignoring case, and breaks ties by event ID, also ignoring case; e.g.
     * (b,1),(A,2),(a,1) sorts to (a,1),(A,2),(b,1). Collections.sort reorders the given list in
     * place, and the same reference is returned. A null ID throws NullPointerException.
     */
    private List<UserNotification> sort(final List<UserNotification> userNotificationList) {
        Collections.sort(userNotificationList, new Comparator<UserNotification>() {
            @Override
            public int compare(UserNotification p1, UserNotification p2) {
                int result = p1.getRecipientId().compareToIgnoreCase(p2.getRecipientId());

                if (result == 0) {
                    return p1.getEventId().compareToIgnoreCase(p2.getEventId());
                }
                return result;
            }
        });

        return userNotificationList;
    }

}
