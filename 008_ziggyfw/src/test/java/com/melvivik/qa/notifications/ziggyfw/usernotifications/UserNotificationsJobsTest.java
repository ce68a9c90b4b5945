/*
 * Integration tests that create user notifications through UserNotificationsHelper, then check
 * each list, count and update driver against the notifications server the base class provides.
 * Most tests create their own data under a fresh "QTST-" recipient or batch id, so results can be
 * compared exactly with the ids the test made. Each driver test fills a context from the shared
 * factory with the token, the query fields and the notifications it expects. It then executes the
 * driver and reads the returned items back from the same context. The private helpers create a
 * notification with a given recipient, type and batch, set a status through the status driver, and
 * map results to ids.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationCountContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationsListByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.Status;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotificationCount;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotifications;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationCountDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByFilterDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByRecipientExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByTimeStatusExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.UpdateUserNotificationStatusExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.UpdateUserNotificationsListByFilterDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.helpers.UserNotificationsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The user notification jobs of UserNotificationsHelper and the user notification drivers
 * against the notifications stand-in.
 */
public class UserNotificationsJobsTest extends NotificationsStandInTest {

    /**
     * Context factory resolved through the base class's get; every driver test and updateStatus
     * build their contexts from this one instance.
     */
    private final NotificationsContextFactory factory = get(NotificationsContextFactory.class);

    @Test
    public void randomNotificationIsCreatedReadUpdatedAndDeleted() throws Exception {
        CommandStack history = new CommandStack();
        // Passing history lets the helper record the create so the test can undo it at the end; a
        // fresh notification is expected to be unread and in CREATED status.
        UserNotification created = UserNotificationsHelper.createRandomUserNotificationEvent(TOKEN, history);
        Assert.assertFalse(created.getIsRead());
        Assert.assertEquals(created.getStatus(), Status.CREATED);
        Assert.assertEquals(UserNotificationsHelper.readUserNotificationEvent(created, TOKEN).getEventId(), created.getEventId());

        // Copied so the status change is made on a separate object, leaving created as the record
        // of what the server first returned.
        UserNotification modified = new UserNotification(created);
        modified.setStatus(Status.ARCHIVED);
        Assert.assertEquals(UserNotificationsHelper.updateUserNotificationEvent(modified, TOKEN).getStatus(), Status.ARCHIVED);

        // The undo of the create is the delete, which reads the notification back as gone.
        history.undoAll(true);
        // An empty stack after undoAll shows that nothing recorded is left to undo.
        Assert.assertTrue(history.empty());
    }

    @Test
    public void listByQueryPagesARecipientsNotificationsAndListByBatchIdFindsABatch() throws Exception {
        String recipient = unique();
        String batchId = unique();
        // Two email notifications share one batch id; the sms one has none, so it must not show up
        // in the batch list.
        UserNotification first = create(recipient, "email", batchId);
        UserNotification second = create(recipient, "email", batchId);
        create(recipient, "sms", null);

        // The expected list holds only second, and the returned page must carry exactly its id.
        List<UserNotification> page = UserNotificationsHelper.queryReadUserNotificationEvent(
                new ArrayList<>(List.of(second)), 1, 1, recipient, true, TOKEN);
        Assert.assertEquals(ids(page), List.of(second.getId()));

        List<UserNotification> batch = UserNotificationsHelper.getListByBatchId(new ArrayList<>(), batchId, TOKEN);
        // Order matters here: the batch list must give first before second, the order in which
        // they were created.
        Assert.assertEquals(ids(batch), List.of(first.getId(), second.getId()));
    }

    @Test
    public void listByRecipientFindsAnSmsRecipientWithAPlus() throws Exception {
        // A phone-style recipient: Math.random() * 999999 truncated to a long adds 0 to 999998, so
        // a draw of 0.5 gives 499999 and the recipient +15550499999.
        String recipient = "+1" + (5550000000L + (long) (Math.random() * 999999));
        UserNotification sms = create(recipient, "sms", null);
        UserNotification email = create(recipient, "email", null);

        // The sms path has no type segment, so every notification of the recipient is expected.
        ListUserNotificationsByRecipientContext context = factory.getListUserNotificationsByRecipientContext(new ArrayList<>(List.of(sms, email)));
        context.setAuthorizationToken(TOKEN);
        context.setRecipient(recipient);
        context.setNotificationType("sms");
        context.setDoValidation(true);
        get(ListUserNotificationsByRecipientExecutionDriver.class).execute(context);

        // The leading plus is expected percent-encoded as %2b while the digits pass through
        // unchanged; for +15550499999 the path ends /recipientid/%2b15550499999.
        Assert.assertEquals(context.getRequestPath(), "/usernotifications/recipientid/%2b" + recipient.substring(1));
        Assert.assertEquals(context.getReturnedItems().size(), 2);
    }

    @Test
    public void listByTypePagesFiftyAtATimeWithNextAndPreviousLinks() throws Exception {
        UserNotification template = UserNotificationsHelper.createUserNotificationObject();
        UserNotifications expected = new UserNotifications();
        // 51 notifications, one more than the 50 the first page holds, so a second page with a
        // single item must exist.
        for (int i = 0; i < 51; i++) {
            UserNotification notification = new UserNotification(template);
            // Copies of one template share product, app and event type, which the list-by-type
            // call matches on; each gets its own event id so all 51 are distinct events.
            notification.setEventId(unique());
            expected.getUsernotifications().add(UserNotificationsHelper.createUserNotificationEvent(notification, TOKEN, null));
        }

        UserNotifications firstPage = UserNotificationsHelper.listUserNotificationsByType(expected, template.getProductType(),
                template.getAppType(), template.getEventType(), TOKEN, null, null);
        Assert.assertEquals(firstPage.getUsernotifications().size(), 50);
        // With items still left, the next link points at offset 50.
        Assert.assertTrue(firstPage.getLinks().getNext().getHref().endsWith("?offset=50"));

        // The second call passes 50, the offset the first page's next link names, and expects the
        // last notification, a previous link back to offset 0 and no next href.
        UserNotifications lastPage = UserNotificationsHelper.listUserNotificationsByType(expected, template.getProductType(),
                template.getAppType(), template.getEventType(), TOKEN, 50, 206);
        Assert.assertEquals(lastPage.getUsernotifications().size(), 1);
        Assert.assertTrue(lastPage.getLinks().getPrevious().getHref().endsWith("?offset=0"));
        Assert.assertNull(lastPage.getLinks().getNext().getHref());
    }

    @Test
    public void listByTimeKeepsNotificationsCreatedSinceTheDate() throws Exception {
        String recipient = unique();
        create(recipient, "email", null);
        // The short pause gives the later notification a newer createdAt, so a since filter set to
        // that time drops the first one.
        Thread.sleep(5);
        UserNotification later = create(recipient, "email", null);

        List<UserNotification> since = UserNotificationsHelper.listUserNotificationsByQuery(recipient, later.getCreatedAt(), false, TOKEN);
        Assert.assertEquals(ids(since), List.of(later.getId()));
    }

    @Test
    public void listByTimeAndStatusKeepsUnreadNotificationsOfTheType() throws Exception {
        String recipient = unique();
        UserNotification unread = create(recipient, "email", null);
        UserNotification read = create(recipient, "email", null);
        // Three candidates: one stays unread, one is marked read below and one is of type mobile;
        // only the unread email should come back.
        create(recipient, "mobile", null);
        updateStatus(read.getId(), "read");

        ListUserNotificationsByTimeStatusContext context = factory.getListUserNotificationsByTimeStatusContext(new ArrayList<>(List.of(unread)));
        context.setAuthorizationToken(TOKEN);
        context.setRecipient(recipient);
        context.setDateSince(unread.getCreatedAt());
        context.setIsRead("false");
        context.setNotificationType("email");
        get(ListUserNotificationsByTimeStatusExecutionDriver.class).execute(context);

        Assert.assertEquals(ids(context.getReturnedItems()), List.of(unread.getId()));
    }

    @Test
    public void listByFilterIgnoresAStatusAndMatchesTheFilters() throws Exception {
        String recipient = unique();
        UserNotification kept = create(recipient, "email", null);
        UserNotification viewed = create(recipient, "email", null);
        create(recipient, "sms", null);
        // Marking one email viewed lets the ignored status drop it, while the sms notification is
        // dropped by the type filter.
        updateStatus(viewed.getId(), "viewed");

        ListUserNotificationsByFilterContext context = factory.getListUserNotificationsByFilterContext(
                new ArrayList<>(List.of(kept)), List.of(new Filter("notificationType", "email")));
        context.setAuthorizationToken(TOKEN);
        context.setRecipientId(recipient);
        context.setIgnoreStatus(Status.VIEWED);
        get(ListUserNotificationsByFilterDriver.class).execute(context);

        Assert.assertEquals(ids(context.getReturnedItems()), List.of(kept.getId()));
    }

    @Test
    public void countCountsTheNotificationsMatchingFiltersAndDates() throws Exception {
        String recipient = unique();
        UserNotification first = create(recipient, "email", null);
        create(recipient, "email", null);
        create(recipient, "sms", null);

        // The filters pick the recipient's email notifications; the after-date is the first one's
        // own createdAt.
        ListUserNotificationCountContext context = factory.getListUserNotificationCountContext(new UserNotificationCount(),
                List.of(new Filter("recipientId", recipient), new Filter("notificationType", "email")));
        context.setAuthorizationToken(TOKEN);
        context.setAfterDate(first.getCreatedAt());
        get(ListUserNotificationCountDriver.class).execute(context);

        // Both emails are expected in the count, the first included even though its createdAt
        // equals the after-date, and the sms one left out.
        Assert.assertEquals(context.getReturnedUserNotificationCount().getCount(), Long.valueOf(2));
    }

    @Test
    public void listOfAnEventByFilterReturnsTheEventsMatchingNotifications() throws Exception {
        UserNotification notification = create(unique(), "email", null);

        UpdateUserNotificationsListByFilterContext context = factory.getUpdateUserNotificationsListByFilterContext(
                new ArrayList<>(List.of(notification)), List.of(new Filter("recipientId", notification.getRecipientId())));
        context.setAuthorizationToken(TOKEN);
        context.setEventId(notification.getEventId());
        get(UpdateUserNotificationsListByFilterDriver.class).execute(context);

        Assert.assertEquals(ids(context.getReturnedItems()), List.of(notification.getId()));
    }

    @Test
    public void statusUpdateMarksANotificationRead() throws Exception {
        UserNotification notification = create(unique(), "inbrowser", null);

        // Marking read is expected to set both the read flag and its date, and a fresh read from
        // the server must show the flag too.
        UserNotification read = updateStatus(notification.getId(), "read");

        Assert.assertTrue(read.getIsRead());
        Assert.assertNotNull(read.getIsReadDate());
        Assert.assertTrue(UserNotificationsHelper.readUserNotificationEvent(read, TOKEN).getIsRead());
    }

    /**
     * Sets a notification's status by id through the status driver and returns the notification
     * the driver stored on the context; statuses are passed as plain strings such as read or
     * viewed.
     */
    private UserNotification updateStatus(String id, String status) throws Exception {
        UpdateUserNotificationStatusContext context = factory.getUpdateUserNotificationStatusContext();
        context.setAuthorizationToken(TOKEN);
        context.setId(id);
        context.setStatus(status);
        get(UpdateUserNotificationStatusExecutionDriver.class).execute(context);
        return context.getReturnedUserNotification();
    }

    /**
     * Builds a default notification object through the helper, overrides recipient, type and batch
     * id (null for no batch), then creates it on the server with the shared TOKEN.
     */
    private static UserNotification create(String recipient, String type, String batchId) throws Exception {
        UserNotification notification = UserNotificationsHelper.createUserNotificationObject();
        notification.setRecipientId(recipient);
        notification.setNotificationType(type);
        notification.setBatchId(batchId);
        return UserNotificationsHelper.createUserNotificationEvent(notification, TOKEN, null);
    }

    private static String unique() {
        // A QTST- prefix plus a random UUID, so a recipient or batch id made by one test does not
        // match another test's data.
        return "QTST-" + UUID.randomUUID();
    }

    private static List<String> ids(List<UserNotification> notifications) {
        // Keeps the result order, so comparisons against List.of check order as well as content.
        return notifications.stream().map(UserNotification::getId).collect(Collectors.toList());
    }
}
