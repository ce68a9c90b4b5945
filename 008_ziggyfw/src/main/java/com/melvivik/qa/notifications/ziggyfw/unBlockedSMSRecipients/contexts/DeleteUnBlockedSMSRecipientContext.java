/*
 * Holds the request settings for deleting one unblocked SMS recipient. Assisted injection supplies
 * the recipient, and the constructor fixes the method to DELETE, expecting status 204 and no
 * response content type.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;

public class DeleteUnBlockedSMSRecipientContext extends NotificationsContext
{
    private UnBlockedSMSRecipient unBlockedSMSRecipient;
    /**
     * Defaults to true until a caller turns it off.
     */
    private boolean addQAHeader = true;

    @Inject
    public DeleteUnBlockedSMSRecipientContext(@Assisted UnBlockedSMSRecipient unBlockedSMSRecipient) throws Exception
    {
        setUnBlockedSMSRecipient(unBlockedSMSRecipient);

        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        // A 204 response carries no body, so no content type is expected.
        setExpectedResponseContentType(null);
    }

    public UnBlockedSMSRecipient getUnBlockedSMSRecipient()
    {
        return unBlockedSMSRecipient;
    }

    public void setUnBlockedSMSRecipient(UnBlockedSMSRecipient unBlockedSMSRecipient)
    {
        this.unBlockedSMSRecipient = unBlockedSMSRecipient;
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
