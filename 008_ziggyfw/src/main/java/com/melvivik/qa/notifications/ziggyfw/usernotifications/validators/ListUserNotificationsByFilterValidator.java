/*
 * Checks a list-by-filter response against the expected notifications and its self link. When the
 * context asks for a size check, both lists must be the same length; they are then sorted into the
 * same order and compared pair by pair on app, product and event type. Every returned item's state
 * is validated either way. Last, the expected link is rebuilt from the request path and query
 * parameters and handed to LinksValidation.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Validation logic for List User Notifications by Filter
 *
 */
public class ListUserNotificationsByFilterValidator<T extends ListUserNotificationsByFilterContext> implements Validator<T> {

    public ListUserNotificationsByFilterValidator() {

    }

    @Override
    public boolean canValidate(T context) {
        return (context.getReturnedHttpResponseCode() == 200);
    }

    @Override
    public void validate(T context) throws ValidationException {

        // With the size check off, no pairwise comparison is done; only the state and link checks
        // after this block run.
        if (context.isCheckSize()) {
            if (context.getReturnedItems().size() == context.getExpectedUserNotification().size()) {
                context.getExpectedUserNotification().containsAll(context.getReturnedItems());

                List<UserNotification> expectedUserNotificationList = context.getExpectedUserNotification();
                List<UserNotification> returnedUserNotificationList = context.getReturnedItems();

                // Collections.sort reorders each list in place, so index i in both lists pairs
                // notifications in the same recipient-then-event-id order.
                sort(expectedUserNotificationList);
                sort(returnedUserNotificationList);

                // The bound is the expected size, which equals the returned size here, so get(i)
                // stays in range for both lists.
                for (int i = 0; i < context.getExpectedUserNotification().size(); i++) {

                    UserNotification returnedUserNotificationItem = returnedUserNotificationList.get(i);
                    UserNotification expectedUserNotificationItem = expectedUserNotificationList.get(i);

                    // This will validate the user recipient state object
                    returnedUserNotificationItem.validateState();

                    // EqualsBuilder compares with equals and treats two nulls as equal, so a null
                    // type on both sides passes.
                    EqualsBuilder eb = new EqualsBuilder();
                    eb.append(returnedUserNotificationItem.getAppType(), expectedUserNotificationItem.getAppType());
                    if (!eb.isEquals()) {
                        throw new ValidationException("App Type mismatch"
                                + " - Expected : " + expectedUserNotificationItem.getAppType()
                                + " Returned " + returnedUserNotificationItem.getAppType());

                    }

                    // The builder keeps the earlier result, but a mismatch would already have
                    // thrown, so isEquals now reflects only the product type.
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
                // For example, three expected and two returned gives "Expected User Notification
                // Size: 3 Returned User Notification Size: 2".
                throw new ValidationException("Expected User Notification Size: " + context.getExpectedUserNotification().size()
                        + " Returned User Notification Size: " + context.getReturnedItems().size());
            }
        }

        // Run a final loop over all returned notifications to ensure that all of their state
        // objects have a valid read and status
        for (UserNotification userNotification : context.getReturnedItems()) {
            // This loop runs whether or not the size check was requested, so every returned item's
            // state is checked before the link check.
            userNotification.validateState();
        }

        // Parse out the expected link to verify with the returned
        String expectedLink = context.getRequestPath();
        // Query items are joined as path?first&second, e.g. /notifications with ["limit=5",
        // "offset=0"] gives /notifications?limit=5&offset=0; an empty query leaves just the path.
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
        
        try {
            // Any failure from the link check, whatever its type, is rethrown as a
            // ValidationException naming this class.
            LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(
                    String.format("%s performs a Links Validation Check, which failed.",
                            this.getClass().getSimpleName()), e);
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

        // Orders by recipient id ignoring case, then by event id ignoring case. The order is
        // lexicographic, so event id "e10" sorts before "e2". A null recipient id, or a null event
        // id when recipients tie, throws NullPointerException.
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
