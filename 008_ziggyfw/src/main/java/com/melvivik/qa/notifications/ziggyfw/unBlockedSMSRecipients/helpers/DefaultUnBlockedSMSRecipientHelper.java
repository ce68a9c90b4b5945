/*
 * Drives unblocked SMS recipient API calls for tests. For post, list and delete, it gets a request
 * context from the notifications context factory, sets the caller's token and expected HTTP status
 * on it, and runs it through the matching execution driver. Results are read back from the context
 * after execute returns. postRandomUnBlockedSMSRecipient fills in dates and a recipient id, then
 * delegates to postUnBlockedSMSRecipient. Only the post path records its command on the caller's
 * CommandStack; list and delete leave no trace there.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.DeleteUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.PostUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers.DeleteUnBlockedSMSRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers.ListUnBlockedSMSRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers.PostUnBlockedSMSRecipientDriver;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds no state beyond its four injected final collaborators, so calls do not affect one another
 * through this object.
 */
public class DefaultUnBlockedSMSRecipientHelper implements UnBlockedSMSRecipientHelper {

    private final NotificationsContextFactory notificationsContextFactory;
    private final PostUnBlockedSMSRecipientDriver postUnBlockedSMSRecipientDriver;
    private final ListUnBlockedSMSRecipientDriver listUnBlockedSMSRecipientDriver;
    private final DeleteUnBlockedSMSRecipientDriver deleteUnBlockedSMSRecipientDriver;

    @Inject
    public DefaultUnBlockedSMSRecipientHelper(NotificationsContextFactory notificationsContextFactory,
                                              PostUnBlockedSMSRecipientDriver postUnBlockedSMSRecipientDriver,
                                              ListUnBlockedSMSRecipientDriver listUnBlockedSMSRecipientDriver, DeleteUnBlockedSMSRecipientDriver deleteUnBlockedSMSRecipientDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.postUnBlockedSMSRecipientDriver = postUnBlockedSMSRecipientDriver;
        this.listUnBlockedSMSRecipientDriver = listUnBlockedSMSRecipientDriver;
        this.deleteUnBlockedSMSRecipientDriver = deleteUnBlockedSMSRecipientDriver;
    }

    @Override
    public UnBlockedSMSRecipient postRandomUnBlockedSMSRecipient(String token, CommandStack history, String recipientId) throws Exception {
        //fall back to a default recipient when none is given
        if (recipientId == null) {
            // Every call that passes null gets this same id, so two such calls post the same
            // recipient id twice.
            recipientId = "+15555550100";
        }
        UnBlockedSMSRecipient unBlockedSMSRecipient = new UnBlockedSMSRecipient();

        //dates are sent as UTC timestamps with milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Without this line the timestamp would be rendered in the JVM's default zone while still
        // ending in a literal Z.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        //last unblocked date is 10 to 30 days ago, next available date is 10 to 30 days after that
        Calendar calendar = Calendar.getInstance();
        // Moves today back by a random number of days between the given bounds.
        calendar.add(Calendar.DATE, DataGenerator.generateRandomInt(-30, -10));
        unBlockedSMSRecipient.setLastUnblockedDate(sdf.format(calendar.getTime()));
        // The same calendar is moved again, so this offset counts from the last-unblocked date,
        // not from today. For example, -20 then +15 puts the next available date 5 days before
        // today; -10 then +30 puts it 20 days after.
        calendar.add(Calendar.DATE, DataGenerator.generateRandomInt(10, 30));
        unBlockedSMSRecipient.setNextAvailableUnblockDate(sdf.format(calendar.getTime()));
        unBlockedSMSRecipient.setRecipientId(recipientId);

        // Random posts always pass HTTP_CREATED (201) as the expected status, so callers cannot
        // ask for another outcome here.
        return postUnBlockedSMSRecipient(unBlockedSMSRecipient, token, history, HttpURLConnection.HTTP_CREATED);
    }

    @Override
    public UnBlockedSMSRecipient postUnBlockedSMSRecipient(UnBlockedSMSRecipient newUnBlockedSMSRecipient, String token, CommandStack history, Integer expectedStatus) throws Exception {

        // The token and expected code must be set on the context before execute, which runs the
        // request using them.
        PostUnBlockedSMSRecipientContext createContext = notificationsContextFactory.getPostUnBlockedSMSRecipientContext(newUnBlockedSMSRecipient);
        createContext.setAuthorizationToken(token);
        createContext.setExpectedHttpResponseCode(expectedStatus);

        Command<PostUnBlockedSMSRecipientContext> command = postUnBlockedSMSRecipientDriver.execute(createContext);

        // A null history is allowed; the command is then not recorded, so nothing on any stack
        // points at this post for later clean-up.
        if (history != null) {
            history.push(command);
        }

        // Returns the recipient read back into the context by the driver, not the object that was
        // passed in.
        return createContext.getReturnedUnBlockedSMSRecipient();
    }

    @Override
    public List<UnBlockedSMSRecipient> listUnBlockedSMSRecipientByRecipients(UnBlockedSMSRecipient expectedUnBlockedSMSRecipient, String token, Integer expectedStatus) throws Exception {
        // The single recipient is wrapped in a one-element list to serve as the context's expected
        // items.
        ListUnBlockedSMSRecipientContext listUnBlockedSMSRecipientContext = notificationsContextFactory.getListUnBlockedSMSRecipientContext(Arrays.asList(expectedUnBlockedSMSRecipient));
        listUnBlockedSMSRecipientContext.setAuthorizationToken(token);
        listUnBlockedSMSRecipientContext.setExpectedHttpResponseCode(expectedStatus);
        // The path ends in the recipient id; a null id concatenates to the text "null".
        listUnBlockedSMSRecipientContext.setRequestPath("/unblockedsmsrecipients/" + expectedUnBlockedSMSRecipient.getRecipientId());
        listUnBlockedSMSRecipientDriver.execute(listUnBlockedSMSRecipientContext);
        return listUnBlockedSMSRecipientContext.getReturnedItems();
    }


    @Override
    public void deleteUnBlockedSMSRecipient(UnBlockedSMSRecipient unBlockedSMSRecipient, String token, Integer expectedStatus) throws Exception {
        // Nothing is pushed to a history here, so a deleted recipient leaves no command behind.
        DeleteUnBlockedSMSRecipientContext deleteContext = notificationsContextFactory.getDeleteUnBlockedSMSRecipientContext(unBlockedSMSRecipient);
        deleteContext.setAuthorizationToken(token);
        deleteContext.setExpectedHttpResponseCode(expectedStatus);
        deleteUnBlockedSMSRecipientDriver.execute(deleteContext);
    }
}
