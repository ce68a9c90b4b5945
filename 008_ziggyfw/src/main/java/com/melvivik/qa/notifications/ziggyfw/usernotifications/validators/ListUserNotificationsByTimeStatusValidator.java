/*
 * Checks a list-by-time-status response. Returned and expected notifications must match in count;
 * they are sorted by recipient id and then event id, and compared position by position on app,
 * product and event type after each returned item's state is validated. If they all match, the
 * returned self link must agree with the request path plus its query parameters. A size mismatch,
 * a field mismatch or a link failure each ends in a ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Validation logic for List User Notifications by Time Status
 *
 */
public class ListUserNotificationsByTimeStatusValidator<T extends ListUserNotificationsByTimeStatusContext> implements Validator<T> {

    /**
     * Only a 200 response is eligible for these checks.
     */
    @Override
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 200);
    }

    /**
     * This method will perform a validation to make sure that the states of the returned
     * user notifications are valid and that the returned user notifications match the expected.
     *
     * @param context
     * @throws ValidationException
     */
    @Override
    public void validate(T context) throws ValidationException {

        // The count comparison runs unconditionally here; there is no flag to skip it, and equal
        // sizes are required before anything else runs.
        if (context.getReturnedItems().size() == context.getExpectedUserNotifications().size()) {
            context.getExpectedUserNotifications().containsAll(context.getReturnedItems());

            List<UserNotification> expectedUserNotificationList = context.getExpectedUserNotifications();
            List<UserNotification> returnedUserNotificationList = context.getReturnedItems();

            // Sorting reorders the lists in place, so index i in the loop below pairs
            // notifications in the same recipient and event id order.
            sort(expectedUserNotificationList);
            sort(returnedUserNotificationList);

            // The loop bound is the expected size, equal to the returned size at this point, so
            // both get(i) calls stay in range.
            for (int i = 0; i < context.getExpectedUserNotifications().size(); i++) {

                UserNotification returnedUserNotificationItem = returnedUserNotificationList.get(i);
                returnedUserNotificationItem.validateState();
                UserNotification expectedUserNotificationItem = expectedUserNotificationList.get(i);

                // Validate that the state object of the returned user notification is valid
                returnedUserNotificationItem.validateState();

                // A fresh builder is used for each of the three fields, so each check stands alone.
                EqualsBuilder eb = new EqualsBuilder();
                // EqualsBuilder uses equals and treats two nulls as equal.
                eb.append(returnedUserNotificationItem.getAppType(), expectedUserNotificationItem.getAppType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch"
                            + " - Expected : " + expectedUserNotificationItem.getAppType()
                            + " Returned " + returnedUserNotificationItem.getAppType());

                }

                eb = new EqualsBuilder();
                eb.append(returnedUserNotificationItem.getProductType(), expectedUserNotificationItem.getProductType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch"
                            + " - Expected : " + expectedUserNotificationItem.getProductType()
                            + " Returned " + returnedUserNotificationItem.getProductType());
                }

                eb = new EqualsBuilder();
                eb.append(returnedUserNotificationItem.getEventType(), expectedUserNotificationItem.getEventType());
                if (!eb.isEquals()) {
                    throw new ValidationException("App Type mismatch"
                            + " - Expected : " + expectedUserNotificationItem.getEventType()
                            + " Returned " + returnedUserNotificationItem.getEventType());
                }
            }
            
            // Parse out the expected link to verify with the returned
            String expectedLink = context.getRequestPath();
            // Rebuilds the expected self link. The first query item follows '?' and later ones
            // follow '&', e.g. path /n with ["a=1", "b=2"] becomes /n?a=1&b=2; an empty query
            // leaves the path alone.
            if (context.getRequestQuery().size() != 0){
            	for (int i=0; i < context.getRequestQuery().size(); i++) {
            		if (i == 0) {
            			expectedLink = expectedLink.concat("?");
            		} else {
            			expectedLink = expectedLink.concat("&");
            		}
            		// Each query item is cast to String, so a non-String element throws
            		// ClassCastException here, outside the try below.
            		expectedLink = expectedLink.concat((String) context.getRequestQuery().get(i));
            	}
            }

            // Any exception from LinksValidation is wrapped with this class name and kept as the
            // cause.
            try {
                LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
            } catch (Exception e) {
                throw new ValidationException(
                        String.format("%s performs a Links Validation Check, which failed.",
                                this.getClass().getSimpleName()), e);
            }

        } else {
            // Reports both counts, e.g. 2 expected and 0 returned when the response list came back
            // empty.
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

        // Recipient ids are compared without regard to case, and event ids break ties. The order
        // is lexicographic, so "e10" precedes "e9". A null recipient id, or a null event id on a
        // tie, throws NullPointerException.
        Collections.sort(userNotificationList, (p1, p2) -> {
                int result = p1.getRecipientId().compareToIgnoreCase(p2.getRecipientId());
                if (result == 0) {
                    return p1.getEventId().compareToIgnoreCase(p2.getEventId());
                }
                return result;
        });

        return userNotificationList;
    }
}
