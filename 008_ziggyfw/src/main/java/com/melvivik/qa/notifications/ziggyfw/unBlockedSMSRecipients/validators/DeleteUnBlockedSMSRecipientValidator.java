/*
 * Checks, after a delete that returned 204, that the recipient is really gone. It lists by the
 * deleted recipient's id and expects 200, failing if any item comes back. The list call reuses
 * whichever auth the delete used. On qa or dev hosts it first waits one second. Every failure in
 * the check reaches the caller as one ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.DeleteUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers.ListUnBlockedSMSRecipientDriver;

import java.util.Arrays;
import java.util.List;

public class DeleteUnBlockedSMSRecipientValidator<T extends DeleteUnBlockedSMSRecipientContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ListUnBlockedSMSRecipientDriver listUnBlockedSMSRecipientDriver;


    @Inject
    public DeleteUnBlockedSMSRecipientValidator(NotificationsContextFactory notificationsContextFactory, ListUnBlockedSMSRecipientDriver listUnBlockedSMSRecipientDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.listUnBlockedSMSRecipientDriver = listUnBlockedSMSRecipientDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Any other returned code makes this validator skip the context.
        return context.getReturnedHttpResponseCode() == 204;
    }

    @Override
    public void validate(T context) throws ValidationException {

        try {
            ListUnBlockedSMSRecipientContext listUnBlockedSMSRecipientContext = notificationsContextFactory.getListUnBlockedSMSRecipientContext(Arrays.asList(context.getUnBlockedSMSRecipient()));
            // The authorization token is preferred; the auth token is copied only when the
            // authorization token is null.
            if (context.getAuthorizationToken() != null) {
                listUnBlockedSMSRecipientContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                listUnBlockedSMSRecipientContext.setAuthToken(context.getAuthToken());
            }

            listUnBlockedSMSRecipientContext.setRecipientId(context.getUnBlockedSMSRecipient().getRecipientId());
            listUnBlockedSMSRecipientContext.setExpectedHttpResponseCode(200);

            // A host containing "qa" or "dev" waits 1000 ms before listing; any other host lists
            // at once.
            if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
                Thread.sleep(1000);
            }

            listUnBlockedSMSRecipientDriver.execute(listUnBlockedSMSRecipientContext);

            List<UnBlockedSMSRecipient> unBlockedSMSRecipients = listUnBlockedSMSRecipientContext.getReturnedItems();
            // This exception is caught by the handler below and rewrapped, so the record-found
            // message arrives as the cause.
            if (!(unBlockedSMSRecipients.size() == 0)) {
                throw new ValidationException("Record Found with Recipient Id : " + listUnBlockedSMSRecipientContext.getRecipientId() + " when not expected");
            }
        } catch (Exception e) {
            // Keeps the original exception as the cause, whether it came from the list call, the
            // sleep or the non-empty check.
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), DeleteUnBlockedSMSRecipientValidator.class.getSimpleName()), e);
        }
    }
}
