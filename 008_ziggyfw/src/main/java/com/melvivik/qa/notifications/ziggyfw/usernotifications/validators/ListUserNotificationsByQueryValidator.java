/*
 * Checks a list-by-query response against the expected notifications when the context requests it.
 * With the size check on, both lists must have equal length. They are then sorted by recipient id
 * and then event id, compared pair by pair on app, product and event type, and each returned
 * item's state is validated. With the check off, validate does nothing, and no self-link check is
 * made in either case.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Validation logic for Query User Notification
 *
 */
public class ListUserNotificationsByQueryValidator<T extends ListUserNotificationsByQueryContext> implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 200);
    }

    @Override
    public void validate(T context) throws ValidationException {

        // Everything in validate sits inside this check, so a context with the size check off
        // passes with no comparison at all.
        if (context.isCheckSize()) {

            if (context.getReturnedItems().size() == context.getExpectedUserNotification().size()) {
                context.getExpectedUserNotification().containsAll(context.getReturnedItems());

                List<UserNotification> expectedUserNotificationList = context.getExpectedUserNotification();
                List<UserNotification> returnedUserNotificationList = context.getReturnedItems();

                // Sorting happens in place on the lists obtained above, so equal positions line up
                // for the pairwise loop.
                sort(expectedUserNotificationList);
                sort(returnedUserNotificationList);

                // The bound is the expected size, equal to the returned size at this point, so
                // get(i) is in range for both lists.
                for (int i = 0; i < context.getExpectedUserNotification().size(); i++) {

                    UserNotification returnedUserNotificationItem = returnedUserNotificationList.get(i);
                    UserNotification expectedUserNotificationItem = expectedUserNotificationList.get(i);

                    // This will validate the user recipient state object
                    returnedUserNotificationItem.validateState();

                    // EqualsBuilder treats two nulls as equal, and a null against a non-null value
                    // is a mismatch.
                    EqualsBuilder eb = new EqualsBuilder();
                    eb.append(returnedUserNotificationItem.getAppType(), expectedUserNotificationItem.getAppType());
                    if (!eb.isEquals()) {
                        throw new ValidationException("App Type mismatch"
                                + " - Expected : " + expectedUserNotificationItem.getAppType()
                                + " Returned " + returnedUserNotificationItem.getAppType());

                    }

                    // The same builder is reused; it still holds true from the app type check, so
                    // only the product type can flip it.
                    eb.append(returnedUserNotificationItem.getProductType(), expectedUserNotificationItem.getProductType());
                    if (!eb.isEquals()) {
                        throw new ValidationException("App Type mismatch"
                                + " - Expected : " + expectedUserNotificationItem.getProductType()
                                + " Returned " + returnedUserNotificationItem.getProductType());
                    }

                    eb.append(returnedUserNotificationItem.getEventType(), expectedUserNotificationItem.getEventType());
                    if (!eb.isEquals()) {
                        throw new ValidationException("App Type mismatch"
                                + " - Expected : " + expectedUserNotificationItem.getEventType()
                                + " Returned " + returnedUserNotificationItem.getEventType());
                    }
                }

            } else {
                // Reports both counts, e.g. expected 4 and returned 5.
                throw new ValidationException("Expected User Notification Size: " + context.getExpectedUserNotification().size()
                        + " Returned User Notification Size: " + context.getReturnedItems().size());
            }

            // Run a final loop over all returned notifications to ensure that all of their state
            // objects have a valid read and status
            for (UserNotification userNotification : context.getReturnedItems()) {
                // Reached only after the sizes matched and every pair compared equal, since any
                // mismatch has already thrown.
                userNotification.validateState();
            }
        }
    }

    /**
     * This method will sort the passed in User Notifications list by recipient Id and then
     * by event Id
     *
     * @param userNotificationList
     * @return
     */
    private List<UserNotification> sort(List<UserNotification> userNotificationList) {

        // Case-insensitive order on recipient id, with event id breaking ties; e.g. recipients
        // "R1" and "r1" tie, and their event ids decide the order.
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
