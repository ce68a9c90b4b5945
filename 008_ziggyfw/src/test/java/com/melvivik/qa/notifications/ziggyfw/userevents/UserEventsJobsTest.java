/*
 * Creates notification user events with UserEventsHelper's static methods and checks read, update,
 * delete and reads filtered by notification status. The status test reads a random event back as
 * DELIVERED. It also creates an event with status NOT_SELECTED, records its status read on a
 * CommandStack, undoes it and then expects the same read to answer 404.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.Status;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.StatusType;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.helpers.UserEventsHelper;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The user event jobs of UserEventsHelper against the notifications stand-in.
 */
public class UserEventsJobsTest extends NotificationsStandInTest {

    @Test
    public void randomEventIsCreatedReadUpdatedAndDeleted() throws Exception {
        UserEvent created = UserEventsHelper.createRandomNotificationUserEvent(TOKEN, null);
        Assert.assertNotNull(created.getEventId());
        Assert.assertEquals(UserEventsHelper.readNotificationUserEvent(created, TOKEN).getRecipientId(), created.getRecipientId());

        // created is edited in place, and the update's answer must carry the new author id.
        created.setAuthorId("QTST-DION-other-author");
        Assert.assertEquals(UserEventsHelper.updateNotificationUserEvent(created, TOKEN).getAuthorId(), "QTST-DION-other-author");

        UserEventsHelper.deleteNotificationUserEvent(created, TOKEN);
    }

    @Test
    public void eventOfARecipientCarriesItsNotificationStatus() throws Exception {
        UserEvent delivered = UserEventsHelper.createRandomNotificationUserEvent(TOKEN, null);
        // This overload takes the expected status 200 and a null history, and the event read must
        // report DELIVERED.
        Assert.assertEquals(UserEventsHelper.readUserEventWithStatus(delivered, StatusType.DELIVERED, 200, TOKEN, null)
                .getNotificationStatus().getStatusType(), StatusType.DELIVERED);

        // Builds an event object without creating it, so its status can be set before the create
        // call.
        UserEvent notSelected = UserEventsHelper.getNotificationUserEventsCollection();
        Status status = new Status();
        status.setStatusType(StatusType.NOT_SELECTED);
        notSelected.setNotificationStatus(status);
        // Reassigned to the created event so the later reads use the event id it was given.
        notSelected = UserEventsHelper.createNotificationUserEvent(notSelected, TOKEN, null);
        CommandStack history = new CommandStack();
        // This overload takes no status code and records its undo on history.
        UserEvent read = UserEventsHelper.readUserEventWithStatus(notSelected, StatusType.NOT_SELECTED, TOKEN, history);
        Assert.assertEquals(read.getEventId(), notSelected.getEventId());

        // The undo of the status read deletes the event.
        history.undoAll(true);
        // After the undo, the same status read must answer 404.
        UserEventsHelper.readUserEventWithStatus(notSelected, StatusType.NOT_SELECTED, 404, TOKEN, null);
    }
}
