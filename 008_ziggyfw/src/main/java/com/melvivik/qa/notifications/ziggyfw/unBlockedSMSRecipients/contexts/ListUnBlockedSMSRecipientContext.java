/*
 * Describes a GET request that lists unblocked SMS recipients and expects status 200. It carries
 * the recipients the caller expects back, plus an optional recipient id and a header flag that
 * callers may set after construction.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;

import java.util.List;

public class ListUnBlockedSMSRecipientContext extends NotificationsListContext<UnBlockedSMSRecipient>
{
    private List<UnBlockedSMSRecipient> expectedUnBlockedSMSRecipients;
    /**
     * The constructor does not set this, so it stays null until setRecipientId is called.
     */
    private String recipientId;
    /**
     * Defaults to true until a caller turns it off.
     */
    private boolean addQAHeader = true;

    @Inject
    public ListUnBlockedSMSRecipientContext(@Assisted List<UnBlockedSMSRecipient> expectedUnBlockedSMSRecipient) throws Exception
    {
        // The caller's list reference is stored as given, so later changes to that list are
        // visible through this context.
        setExpectedUnBlockedSMSRecipients(expectedUnBlockedSMSRecipient);

        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public List<UnBlockedSMSRecipient> getExpectedUnBlockedSMSRecipients()
    {
        return expectedUnBlockedSMSRecipients;
    }

    public void setExpectedUnBlockedSMSRecipients(List<UnBlockedSMSRecipient> expectedUnBlockedSMSRecipients)
    {
        this.expectedUnBlockedSMSRecipients = expectedUnBlockedSMSRecipients;
    }

    public String getRecipientId()
    {
        return recipientId;
    }

    public void setRecipientId(String recipientId)
    {
        this.recipientId = recipientId;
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
