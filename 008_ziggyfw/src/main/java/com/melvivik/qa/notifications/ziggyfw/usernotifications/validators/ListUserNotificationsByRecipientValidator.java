package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Validation logic for List User Notifications by Recipient
 *
 */
public class ListUserNotificationsByRecipientValidator<T extends ListUserNotificationsByRecipientContext>
        implements Validator<T> {

    @Override
    public boolean canValidate(T context) {
        // A context can turn off all checks for a 200 reply by clearing isDoValidation.
        return (context.getReturnedHttpResponseCode() == 200) && (context.isDoValidation());
    }

    /**
     * Validation Flow:
     * 1. Ensure that the size of the returned user notifications and expected user notifications is the same
     *    and then sort the expected Notifications and returned notifications and ensure that the Notifications
     *    match
     *
     * 2. Ensure that the links within the returned user notification match the expected
     *
     * @param context
     * @throws ValidationException
     */
    @Override
    public void validate(T context) throws ValidationException {

        // Check that the size of the user notifications is the same
        if (context.getReturnedItems().size() == context.getExpectedUserNotifications().size()) {

            context.getExpectedUserNotifications().containsAll(context.getReturnedItems());
            // These are the context's own lists. Sorting below reorders them in place, so callers
            // see them sorted afterwards.
            List<UserNotification> expectedUserNotificationList = context.getExpectedUserNotifications();
            List<UserNotification> returnedUserNotificationList = context.getReturnedItems();

            // Sort the User Notifications by recipient Id and Event Id to ensure that they match
            sort(expectedUserNotificationList);
            sort(returnedUserNotificationList);

            // Compare each returned user notification with the expected one at the same position
            for (int i = 0; i < context.getExpectedUserNotifications().size(); i++) {

                // The returned item's state is validated before its fields are compared with the
                // expected item.
                UserNotification returnedUserNotificationItem = returnedUserNotificationList.get(i);
                returnedUserNotificationItem.validateState();
                UserNotification expectedUserNotificationItem = expectedUserNotificationList.get(i);

                // Verify that the App Type of the returned and expected notification match
                EqualsBuilder eb = new EqualsBuilder();
                // This one builder collects all three fields. After the first differing append,
                // isEquals stays false for every later check.
                eb.append(returnedUserNotificationItem.getAppType(), expectedUserNotificationItem.getAppType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch"
                            + " - Expected : " + expectedUserNotificationItem.getAppType()
                            + " Returned " + returnedUserNotificationItem.getAppType());

                }

                // Verify that the Product Type of the returned and expected notification match
                eb.append(returnedUserNotificationItem.getProductType(), expectedUserNotificationItem.getProductType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch"
                            + " - Expected : " + expectedUserNotificationItem.getProductType()
                            + " Returned " + returnedUserNotificationItem.getProductType());
                }

                // Verify that the Event Type of the returned and expected notification match
                eb.append(returnedUserNotificationItem.getEventType(), expectedUserNotificationItem.getEventType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch"
                            + " - Expected : " + expectedUserNotificationItem.getEventType()
                            + " Returned " + returnedUserNotificationItem.getEventType());
                }
            }

            // Parse out the expected link to verify with the returned
            String expectedLink = context.getRequestPath();
            // The link check runs only when the sizes match. Example: path "/notifications" with
            // query ["recipientId=x", "limit=5"] gives "/notifications?recipientId=x&limit=5".
            // Query entries must be Strings, and their order is kept.
            if (context.getRequestQuery().size() != 0){
            	for (int i=0; i < context.getRequestQuery().size(); i++) {
            		if (i == 0) {
            			expectedLink = expectedLink.concat("?");
            		} else {
            			expectedLink = expectedLink.concat("&");
            		}
            		expectedLink = expectedLink.concat((String) context.getRequestQuery().get(i));
            	}
            }

            try {
                // Any exception from the link check becomes a ValidationException that keeps the
                // cause.
                LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
            } catch (Exception e) {
                throw new ValidationException(
                        String.format("%s performs a Links Validation Check, which failed.",
                                this.getClass().getSimpleName()), e);
            }

            // If the size of expected and returned user notifications are not the same, then
            // raise a validation exception
        } else {
            // A size difference fails before any item or link is looked at. An empty expected list
            // passes only an empty result.
            throw new ValidationException("Expected User Notification Size: "
                    + context.getExpectedUserNotifications().size()
                    + " Returned User Notification Size: " + context.getReturnedItems().size());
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

        // The ordering is case-insensitive by recipient id, then by event id. A null id throws
        // NullPointerException, and the list is reordered in place.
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
