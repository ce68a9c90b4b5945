/*
 * Gives each of the five user notification list validators a context whose expected list holds one
 * notification and whose returned list holds a copy with one field changed, and requires a
 * ValidationException from every one. The data provider supplies five cases: product type or event
 * type blank or different, and app type different. Each context comes from
 * NotificationsContextFactory, and assertFails sets its self link and request path before
 * validating.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.helpers.UserNotificationsHelper;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByFilterValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByQueryValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTimeStatusValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTimeValidator;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/**
 * The user notification list validators compare product and event types: a notification that
 * comes back with that type blank or different, while another one was expected, fails each of them.
 */
public class UserNotificationListValidatorsTest {

    /**
     * Resolved from the shared injector directly, because this class does not extend the base test
     * class that supplies get.
     */
    private final NotificationsContextFactory factory = InjectorFactory.getInjector().getInstance(NotificationsContextFactory.class);

    @DataProvider
    public Object[][] changedFields() {
        // Each row is a field name and the value put into the returned copy; appType is only
        // tested with a different value, never blank.
        return new Object[][] {{"productType", ""}, {"eventType", ""},
                {"productType", "QTST-other"}, {"eventType", "QTST-other"}, {"appType", "QTST-other"}};
    }

    @Test(dataProvider = "changedFields")
    public void everyListValidatorFailsOnABlankOrDifferentComparedType(String field, String value) throws Exception {
        UserNotification expected = UserNotificationsHelper.createUserNotificationObject();
        expected.setIsRead(false);
        // Fixed isRead and timestamps, so expected and returned can differ only in the field
        // chosen by the row.
        expected.setCreatedAt("2024-05-01T10:00:00.000Z");
        expected.setUpdatedAt("2024-05-01T10:00:00.000Z");
        // A copy of expected with one field overwritten; the else branch covers appType.
        UserNotification returned = new UserNotification(expected);
        if (field.equals("productType")) {
            returned.setProductType(value);
        } else if (field.equals("eventType")) {
            returned.setEventType(value);
        } else {
            returned.setAppType(value);
        }

        ListUserNotificationsByQueryContext query = factory.getListUserNotificationsByQueryContext(list(expected));
        // The returned copy is added by hand and no request is sent, so the validator only
        // compares these lists.
        query.getReturnedItems().add(returned);
        assertFails(new ListUserNotificationsByQueryValidator<>(), query);

        // The filter context also takes a second, empty list.
        ListUserNotificationsByFilterContext filter = factory.getListUserNotificationsByFilterContext(list(expected), new ArrayList<>());
        filter.getReturnedItems().add(returned);
        assertFails(new ListUserNotificationsByFilterValidator<>(), filter);

        ListUserNotificationsByRecipientContext recipient = factory.getListUserNotificationsByRecipientContext(list(expected));
        recipient.getReturnedItems().add(returned);
        assertFails(new ListUserNotificationsByRecipientValidator<>(), recipient);

        ListUserNotificationsByTimeContext time = factory.getListUserNotificationsByTimeContext(list(expected));
        // The size check is turned on only for the by-time context.
        time.setSizeCheck(true);
        time.getReturnedItems().add(returned);
        assertFails(new ListUserNotificationsByTimeValidator<>(), time);

        ListUserNotificationsByTimeStatusContext timeStatus = factory.getListUserNotificationsByTimeStatusContext(list(expected));
        timeStatus.getReturnedItems().add(returned);
        assertFails(new ListUserNotificationsByTimeStatusValidator<>(), timeStatus);
    }

    /**
     * The generic bound ties the validator and the context to the same list context type, so any
     * of the five pairs fits.
     */
    private static <T extends NotificationsListContext<?>> void assertFails(Validator<T> validator, T context) {
        // A self link and request path the link check accepts, so only the item comparison can fail.
        context.setReturnedSelfLink("http://localhost/usernotifications");
        context.setRequestPath("/usernotifications");
        Assert.assertThrows(ValidationException.class, () -> validator.validate(context));
    }

    private static List<UserNotification> list(UserNotification notification) {
        // Wrapped in an ArrayList so the factory gets a modifiable list instead of the fixed one
        // from List.of.
        return new ArrayList<>(List.of(notification));
    }
}
