/*
 * Describes a POST that creates an unblocked SMS recipient and expects status 201. It can also
 * build its own cleanup: getUndoContext turns the recipient returned by the service into a DELETE
 * context from the factory. That DELETE context carries the same credentials and a path pointing
 * at the new id. The returned recipient must be stored through setReturnedUnBlockedSMSRecipient
 * after the request and before undo is asked for.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;

public class PostUnBlockedSMSRecipientContext extends NotificationsContext implements UndoableContext<DeleteUnBlockedSMSRecipientContext>
{
    /**
     * Used only by getUndoContext to create the matching delete context.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    private UnBlockedSMSRecipient newUnBlockedSMSRecipient;
    private UnBlockedSMSRecipient returnedUnBlockedSMSRecipient;
    private boolean addQAHeader = true;

    @Inject
    public PostUnBlockedSMSRecipientContext(@Assisted UnBlockedSMSRecipient newUnBlockedSMSRecipient, NotificationsContextFactory notificationsContextFactory) throws Exception
    {
        this.notificationsContextFactory = notificationsContextFactory;

        setNewUnBlockedSMSRecipient(newUnBlockedSMSRecipient);

        setExpectedHttpResponseCode(201);
        setRequestMethod("POST");
    }

    @Override
    public DeleteUnBlockedSMSRecipientContext getUndoContext()
    {
        // Only a 201 means a recipient was created, so any other status, for example 400, yields
        // null and nothing to delete.
        if (!(this.getReturnedHttpResponseCode() == 201))
        {
            return null;
        }

        DeleteUnBlockedSMSRecipientContext deleteUnBlockedSMSRecipientContext = notificationsContextFactory.getDeleteUnBlockedSMSRecipientContext(getReturnedUnBlockedSMSRecipient());
        // The auth token is preferred, and the authorization token is copied only when it is null,
        // so the delete runs with the creating request's credentials.
        if (this.getAuthToken() != null)
        {
            deleteUnBlockedSMSRecipientContext.setAuthToken(this.getAuthToken());
        }
        else
        {
            deleteUnBlockedSMSRecipientContext.setAuthorizationToken(this.getAuthorizationToken());
        }

        // With a returned id of 42 the path becomes /unblockedsmsrecipients/42; if no returned
        // recipient was stored, getId throws a NullPointerException here.
        deleteUnBlockedSMSRecipientContext.setRequestPath(String.format("/unblockedsmsrecipients/%s", this.getReturnedUnBlockedSMSRecipient().getId()));
        deleteUnBlockedSMSRecipientContext.setUnBlockedSMSRecipient(getReturnedUnBlockedSMSRecipient());

        return deleteUnBlockedSMSRecipientContext;
    }

    public UnBlockedSMSRecipient getNewUnBlockedSMSRecipient()
    {
        return newUnBlockedSMSRecipient;
    }

    public void setNewUnBlockedSMSRecipient(UnBlockedSMSRecipient newUnBlockedSMSRecipient)
    {
        this.newUnBlockedSMSRecipient = newUnBlockedSMSRecipient;
    }

    public UnBlockedSMSRecipient getReturnedUnBlockedSMSRecipient() {
        return returnedUnBlockedSMSRecipient;
    }

    public void setReturnedUnBlockedSMSRecipient(UnBlockedSMSRecipient returnedUnBlockedSMSRecipient) {
        this.returnedUnBlockedSMSRecipient = returnedUnBlockedSMSRecipient;
    }

    public boolean isAddQAHeader()
    {
        return addQAHeader;
    }

    public void setAddQAHeader(boolean addQAHeader)
    {
        this.addQAHeader = addQAHeader;
    }
}
